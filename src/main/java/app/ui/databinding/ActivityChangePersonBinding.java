/*
 * Binding for the device list layout, built on ChangePersonBinding, which holds the divider, the
 * personList recycler view and mViewModel. executeBindings takes the view model's devices list and
 * item binding, observes the list in local slot 0 and gives both to the recycler through the
 * binding collection adapter library. A list change, a new view model or a full invalidation each
 * lead to the adapter being set again.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.brimevex.gps.ui.activity.ChangePersonActivity;
import com.teredy.whereis.R;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binds the device list to the view model's devices.
 */
public class ActivityChangePersonBinding extends ChangePersonBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.personList, 2);
    }
    /**
     * Bits: 0x1 is a list change, 0x2 setViewModel, 0x4 invalidateAll; -1 at start sets all of
     * them.
     */
    public long mDirtyFlags = -1L;

    public ActivityChangePersonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ActivityChangePersonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The mapped array has three slots, and sViewsWithIds puts the divider at slot 1 and the
        // list at slot 2.
        super(bindingComponent, root, 1, (View) bindings[1], (RecyclerView) bindings[2]);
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
            setViewModel((ChangePersonActivity.DeviceListViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(ChangePersonActivity.DeviceListViewModel mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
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
        ChangePersonActivity.DeviceListViewModel vm = this.mViewModel;
        ObservableList<Object> items = null;
        ItemBinding<Object> itemBinding = null;
        if (dirtyFlags != 0) {
            if (vm != null) {
                // The devices list is cast to a raw ObservableList so it can be observed and bound
                // as untyped items.
                items = (ObservableList) vm.devices;
                // A new ItemBinding is built from vm.itemBinding on every pass that runs this
                // block, so the recycler receives a fresh binding object each time.
                itemBinding = ItemBinding.of(vm.itemBinding);
            }
            updateRegistration(0, items);
            // With no view model both arguments are null and the list is left unobserved.
            BindingRecyclerViewAdapters.setAdapter(this.personList, itemBinding, items, null, null, null, null);
        }
    }
}
