/*
 * Wires the order list: an OrderListViewModel provides the order items, their item binding, the
 * refresh and load-more commands and an ObservableInt footer state for the XRecyclerView. Dirty
 * bits are 0x1 for the list, 0x2 for the view model, 0x4 for a full rebind and 0x8 for the footer
 * state. The first three make executeBindings rebuild the adapter and registrations, while the
 * footer state is applied on every pass.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import com.brimevex.gps.ui.activity.OrderListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.teredy.whereis.R;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import common.binding.adapter.list.ListBindings;

/**
 * Binds the order list to the view model's items, its pull / load-more commands and its footer state.
 */
public class ActivityOrderListBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    public long mDirtyFlags = -1L;
    public final XRecyclerView recyclerView;
    public OrderListActivity.OrderListViewModel viewModel;

    public ActivityOrderListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ActivityOrderListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: the item list under 0 and the footer state under 1.
        super(bindingComponent, root, 2);
        this.recyclerView = (XRecyclerView) bindings[1];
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (7 == variableId) {
            setViewModel((OrderListActivity.OrderListViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(OrderListActivity.OrderListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public OrderListActivity.OrderListViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the bound list: any change sets bit 1 and resets the adapter; slot 1 the footer state (bit 8).
        if (localFieldId <= 1 && fieldId == 0) {
            synchronized (this) {
                // For example, a footer state change arrives with localFieldId 1 and sets 0x8.
                // That bit lies outside the 0x7 mask below, so only the footer is reapplied and
                // the adapter is left alone.
                mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderListActivity.OrderListViewModel vm = this.viewModel;
        ObservableList<OrderListActivity.OrderItemViewModel> items = null;
        ItemBinding<OrderListActivity.OrderItemViewModel> itemBinding = null;
        // Read before the mask check because the footer state is applied whatever bits are set.
        ObservableInt footerState = vm != null ? vm.footerState : null;
        // 0x7 covers the list, the view model and a full rebind; a change to the footer state
        // alone (0x8) skips this block.
        if ((dirtyFlags & 0x7L) != 0) {
            if (vm != null) {
                items = vm.items;
                itemBinding = vm.itemBinding;
                // setLoadingCommands is called only while a view model exists; with none it is not
                // called at all.
                ListBindings.setLoadingCommands(this.recyclerView, vm.refreshCommand, vm.loadMoreCommand);
            }
            // Both registrations are renewed so the listeners follow a replaced list or footer
            // object; null drops the old listener.
            updateRegistration(0, items);
            updateRegistration(1, footerState);
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, items, null, null, null, null);
        }
        // With no view model the footer is not touched. Otherwise its current int goes to
        // ListBindings on each pass.
        if (footerState != null) {
            ListBindings.setFooterState(this.recyclerView, footerState.get());
        }
    }
}
