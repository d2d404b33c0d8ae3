/*
 * Binds one fence list row with per-variable dirty bits: each setter records its variable, sets
 * its bit and requests a rebind, and executeBindings reruns only the parts whose bits are set. The
 * item's three ObservableField texts are registered in local slots 0-2, so setting any of them
 * marks the item bit again and the texts are read anew. The row's click listener is rebuilt when
 * the item or the item click listener changes.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.mine.viewmodel.ListViewModel;
import com.brimevex.gps.ui.actmap.CarFencesActivity;
import com.teredy.whereis.R;

/**
 * Binding of a fence row: the fence's name, type and info texts (slots 1-3, observed in local fields 0-2);
 * a tap on the row goes to the item click listener. The show type and the other two listeners are held only.
 */
public class ItemCarFenceBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    }
    /**
     * Bits: 0x2 item, 0x4 showType, 0x8 listener, 0x10 listenerCheck, 0x20 listenerRelate, and
     * 0x40, which invalidateAll sets for everything.
     */
    public long mDirtyFlags = -1L;
    public final TextView nameView;
    public final TextView typeView;
    public final TextView infoView;
    public CarFencesActivity.FenceItem item;
    public Integer showType;
    public ListViewModel.ItemClickListener listener;
    public ListViewModel.SelectionListener listenerCheck;
    public ListViewModel.ItemClickListener listenerRelate;

    public ItemCarFenceBinding(DataBindingComponent bindingComponent, View root) {
        // Both tables are empty, so the four entries are the root and the three views at indexes
        // 1-3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ItemCarFenceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per observed text.
        super(bindingComponent, root, 3);
        nameView = (TextView) bindings[1];
        typeView = (TextView) bindings[2];
        infoView = (TextView) bindings[3];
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
        // Each known id goes to its setter; any other id returns false, so the caller knows this
        // row does not use it.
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
        // Only a whole-value change counts, because ObservableField.set notifies with field id 0;
        // other ids are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // A change to any of the three texts sets the item bit, which makes the next pass read
            // all three again.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CarFencesActivity.FenceItem item = this.item;
        ListViewModel.ItemClickListener listener = this.listener;
        // 0x42 is the item bit plus the invalidate-all bit, so a pass after only setListener
        // (flags 0x8) skips the texts.
        if ((dirtyFlags & 0x42L) != 0) {
            bindText(0, nameView, item == null ? null : item.nameText);
            bindText(1, typeView, item == null ? null : item.typeText);
            bindText(2, infoView, item == null ? null : item.infoText);
        }
        // 0x4a adds the listener bit: with flags 0x8, 0x8 & 0x4a is nonzero, so the click listener
        // is rebuilt around the current item. The bits for showType and the other two listeners
        // are in neither mask.
        if ((dirtyFlags & 0x4aL) != 0) {
            // The lambda captures the item read at the start of this pass, so a later setItem must
            // rebind before the click reports the new item.
            getRoot().setOnClickListener(listener == null ? null : v -> listener.onClick(item));
        }
    }

    private void bindText(int localFieldId, TextView view, ObservableField<String> text) {
        // Moves the slot's observer to the new field, or drops it when the item is null.
        updateRegistration(localFieldId, text);
        TextViewBindingAdapter.setText(view, text == null ? null : text.get());
    }
}
