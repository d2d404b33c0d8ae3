/*
 * Wires the device management screen: a DeviceListViewModel supplies the list items, the item
 * layout binding and the click command for the add button. setViewModel stores the model and sets
 * bit 0x2, a change in the registered item list sets 0x1 through onFieldChange, and invalidateAll
 * sets 0x4. Any of these makes executeBindings redo the whole binding. That pass re-registers the
 * list under slot 0 so later list changes keep reaching onFieldChange, then resets the recycler
 * adapter and the button's command.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.brimevex.gps.ui.activity.ManagePersonActivity;
import com.teredy.whereis.R;
import common.binding.adapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binds the managed device list to the view model's items, and the add button to its add-friend command.
 */
public class ActivityManagePersonBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 and 2 match the casts in the constructor and the count of 3 given to
        // mapBindings, with the root as slot 0.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.add_friend_button, 2);
    }
    public long mDirtyFlags = -1L;
    public final RecyclerView recyclerView;
    public final Button addFriendButton;
    protected ManagePersonActivity.DeviceListViewModel mViewModel;

    public ActivityManagePersonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ActivityManagePersonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved: slot 0, used for the item list in executeBindings.
        super(bindingComponent, root, 1);
        this.recyclerView = (RecyclerView) bindings[1];
        this.addFriendButton = (Button) bindings[2];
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
            setViewModel((ManagePersonActivity.DeviceListViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(ManagePersonActivity.DeviceListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public ManagePersonActivity.DeviceListViewModel getViewModel() {
        return mViewModel;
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
        ManagePersonActivity.DeviceListViewModel vm = this.mViewModel;
        ObservableList<Object> items = null;
        ItemBinding<Object> itemBinding = null;
        // Any dirty bit triggers the full pass. There is no split by bit, so a list change also
        // sets the button's command again.
        if (dirtyFlags != 0) {
            // With no view model, items and itemBinding stay null, so the registration is dropped
            // and both the adapter and the click command receive null.
            if (vm != null) {
                items = (ObservableList) vm.getItems();
                itemBinding = ItemBinding.of(vm.getItemBinding());
            }
            // Registering before the adapter is set moves the listener from the old list to the
            // new one; with null it only removes the old one.
            updateRegistration(0, items);
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, items, null, null, null, null);
            ViewAdapter.onClickCommand(addFriendButton, vm == null ? null : vm.getClickCommand());
        }
    }
}
