package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.mine.viewmodel.ListViewModel;
import com.brimevex.gps.ui.actmap.CarFencesActivity;
import com.teredy.whereis.R;

/**
 * Binding of a fence row: holds the fence, the list's show type and its three listeners.
 */
public class ItemCarFenceBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    }
    public long mDirtyFlags = -1L;
    public CarFencesActivity.FenceItem item;
    public Integer showType;
    public ListViewModel.ItemClickListener listener;
    public ListViewModel.SelectionListener listenerCheck;
    public ListViewModel.ItemClickListener listenerRelate;

    public ItemCarFenceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public ItemCarFenceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setItem((CarFencesActivity.FenceItem) variable);
        } else if (6 == variableId) {
            setShowType((Integer) variable);
        } else if (2 == variableId) {
            setListener((ListViewModel.ItemClickListener) variable);
        } else if (3 == variableId) {
            setListenerCheck((ListViewModel.SelectionListener) variable);
        } else if (4 == variableId) {
            setListenerRelate((ListViewModel.ItemClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setItem(CarFencesActivity.FenceItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setListener(ListViewModel.ItemClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setListenerCheck(ListViewModel.SelectionListener listenerCheck) {
        this.listenerCheck = listenerCheck;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setListenerRelate(ListViewModel.ItemClickListener listenerRelate) {
        this.listenerRelate = listenerRelate;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
