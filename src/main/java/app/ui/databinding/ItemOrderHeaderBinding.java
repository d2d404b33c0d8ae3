/*
 * Wires the order list header's click to its HeaderViewModel's clickCommand. setViewModel stores
 * the model, sets bit 0x2 and requests a rebind. executeBindings then applies the command when bit
 * 0x2 or 0x4 is set and a model is present. The layout has no views with ids, so only the root is
 * used.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.brimevex.gps.ui.activity.OrderListActivity;
import com.teredy.whereis.R;
import common.binding.adapter.view.ViewAdapter;

/**
 * Binding of the order list header: a click on it runs the header's command.
 */
public class ItemOrderHeaderBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    }
    public long mDirtyFlags = -1L;
    /**
     * Public, but writing it directly skips the dirty bit and the rebind that setViewModel adds.
     */
    public OrderListActivity.HeaderViewModel viewModel;

    public ItemOrderHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public ItemOrderHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
            // 0x4 is the full-rebind bit. The constructor calls this, so the first pass always
            // applies the command.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 7 is accepted. Any other id returns false.
        if (7 == variableId) {
            setViewModel((OrderListActivity.HeaderViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(OrderListActivity.HeaderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public OrderListActivity.HeaderViewModel getViewModel() {
        // Returns the stored instance, which is null until setViewModel runs.
        return viewModel;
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
        // For example, construction leaves 0x4 and setViewModel adds 0x2, so the flags are 0x6 and
        // the test passes. A null model leaves the root's previous click handler as it was.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
            ViewAdapter.onClickCommand(getRoot(), viewModel.clickCommand);
        }
    }
}
