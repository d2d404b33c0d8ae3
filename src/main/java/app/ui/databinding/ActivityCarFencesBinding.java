/*
 * Data binding for the fences layout, whose one variable is a FenceAdapter carrying the item list
 * and the item binding. executeBindings observes that list in local slot 0 and hands the list and
 * the binding to the recycler view through the binding collection adapter library. A list change,
 * a new adapter or a full invalidation each end with the recycler's adapter being set again.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.brimevex.gps.ui.actmap.CarFencesActivity;
import com.teredy.whereis.R;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binds the fence list to the adapter's items and item binding.
 */
public class ActivityCarFencesBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    /**
     * Bits: 0x1 is a list change, 0x2 setAdapter, 0x4 invalidateAll; -1 at start sets all of them.
     */
    public long mDirtyFlags = -1L;
    public final RecyclerView recyclerView;
    public CarFencesActivity.FenceAdapter adapter;

    public ActivityCarFencesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ActivityCarFencesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.recyclerView = (RecyclerView) bindings[1];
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
            setAdapter((CarFencesActivity.FenceAdapter) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Only the adapter object is stored here, and its items and itemBinding fields are read in
     * executeBindings. Pointing an adapter at another list therefore shows only after something
     * marks the binding dirty.
     */
    public void setAdapter(CarFencesActivity.FenceAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public CarFencesActivity.FenceAdapter getAdapter() {
        return adapter;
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
        CarFencesActivity.FenceAdapter vm = this.adapter;
        ObservableList<CarFencesActivity.FenceItem> items = null;
        ItemBinding<CarFencesActivity.FenceItem> itemBinding = null;
        // Any set bit triggers the update; for example, an added item (0x1) resets the recycler's
        // adapter just as setAdapter (0x2) does.
        if (dirtyFlags != 0) {
            if (vm != null) {
                items = vm.items;
                itemBinding = vm.itemBinding;
            }
            // Observes the current list and drops any earlier one; with no adapter both values are
            // null and no list is observed.
            updateRegistration(0, items);
            // The four trailing nulls leave the adapter, item ids, view holder factory and diff
            // config unset.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, items, null, null, null, null);
        }
    }
}
