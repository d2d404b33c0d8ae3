/*
 * Wires the message center: a MessageListViewModel supplies the message items, their item binding
 * and the refresh and load-more commands for the XRecyclerView. setViewModel sets bit 0x2, a
 * change in the registered list sets 0x1 and invalidateAll sets 0x4, and any set bit makes
 * executeBindings redo everything. Each pass re-registers the current list under slot 0, rebuilds
 * the adapter and hands both commands to ListBindings. The title bar is only exposed as a field
 * and is not bound to any data.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import com.brimevex.gps.ui.activity.MessageCenterActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.teredy.whereis.R;
import common.binding.adapter.list.ListBindings;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binds the message list to the view model's items.
 */
public class ActivityMessageCenterBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The recycler view is slot 1 and the title bar slot 2, so mapBindings is asked for 3
        // slots including the root.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.title_bar, 2);
    }
    public long mDirtyFlags = -1L;
    public final XRecyclerView recyclerView;
    public final LinearLayout titleBar;
    public MessageCenterActivity.MessageListViewModel viewModel;

    public ActivityMessageCenterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ActivityMessageCenterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, holds the message list.
        super(bindingComponent, root, 1);
        this.recyclerView = (XRecyclerView) bindings[1];
        this.titleBar = (LinearLayout) bindings[2];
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
            setViewModel((MessageCenterActivity.MessageListViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(MessageCenterActivity.MessageListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public MessageCenterActivity.MessageListViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the bound list: any change sets bit 1 and resets the adapter.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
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
        MessageCenterActivity.MessageListViewModel vm = this.viewModel;
        ObservableList<MessageCenterActivity.MessageItemViewModel> items = null;
        ItemBinding<MessageCenterActivity.MessageItemViewModel> itemBinding = null;
        // Any dirty bit runs the full pass, so even a change inside the list resets the adapter
        // and reapplies both loading commands.
        if (dirtyFlags != 0) {
            // A null view model leaves items, itemBinding and both commands null. That clears the
            // list registration and passes nulls to the adapter and to ListBindings.
            if (vm != null) {
                items = vm.items;
                itemBinding = vm.itemBinding;
            }
            // Listening to the new list has to start before the adapter is set, so that later
            // changes reach onFieldChange. Passing null just unregisters slot 0.
            updateRegistration(0, items);
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, items, null, null, null, null);
            // A pull reloads page 1, the end of the list loads the next page.
            ListBindings.setLoadingCommands(recyclerView, vm == null ? null : vm.refreshCommand, vm == null ? null : vm.loadMoreCommand);
        }
    }
}
