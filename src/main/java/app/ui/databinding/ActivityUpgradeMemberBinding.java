/*
 * Wires the member upgrade screen to its view model. The goods list and item binding feed the
 * recycler view, two ObservableField<String> values feed the status and price texts, and the pay
 * command goes to the pay button. Three observable slots are used (0 items, 1 status, 2 price),
 * and onFieldChange turns a change in each into its own dirty bit. executeBindings then reruns
 * only the blocks whose masks include that bit, while a new view model or a full rebind runs all
 * three.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.brimevex.gps.ui.activity.UpgradeMemberActivity;
import com.teredy.whereis.R;
import common.binding.adapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binding of the member upgrade screen: the status text in the member panel, the goods grid, the price text and
 * the pay button. Dirty bits: 1 items, 2 view model, 4 full rebind, 8 statusText, 16 priceText.
 */
public class ActivityUpgradeMemberBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
        // Only the recycler view and the member panel are looked up by id. Status, price and pay
        // button come from slots 3 to 5, six slots in all with the root.
        sViewsWithIds.put(R.id.memberLayout, 2);
    }
    public long mDirtyFlags = -1L;
    public final RecyclerView recyclerView;
    public final LinearLayout memberLayout;
    public final TextView statusText;
    public final TextView priceText;
    public final View payButton;
    public UpgradeMemberActivity.ViewModel viewModel;

    public ActivityUpgradeMemberBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ActivityUpgradeMemberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, matching the three updateRegistration ids used below.
        super(bindingComponent, root, 3);
        this.statusText = (TextView) bindings[3];
        this.priceText = (TextView) bindings[4];
        this.payButton = (View) bindings[5];
        this.recyclerView = (RecyclerView) bindings[1];
        this.memberLayout = (LinearLayout) bindings[2];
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
            setViewModel((UpgradeMemberActivity.ViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(UpgradeMemberActivity.ViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public UpgradeMemberActivity.ViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any slot counts when fieldId is 0: slot 0 sets 0x1, slot 1 sets 0x8, and every other
        // slot (here only 2) sets 0x10.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= localFieldId == 0 ? 0x1L : localFieldId == 1 ? 0x8L : 0x10L;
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
        UpgradeMemberActivity.ViewModel vm = this.viewModel;
        ObservableList<Object> items = vm != null ? vm.getItems() : null;
        ObservableField<String> status = vm != null ? vm.getStatusText() : null;
        ObservableField<String> price = vm != null ? vm.getPriceText() : null;
        // Mask 0x7 is items, view model and full rebind, so a text change alone never resets the
        // adapter or the pay command.
        if ((dirtyFlags & 0x7L) != 0) {
            updateRegistration(0, items);
            BindingRecyclerViewAdapters.setAdapter(recyclerView, vm != null ? ItemBinding.of(vm.getItemBinding()) : null, items, null, null, null, null);
            ViewAdapter.onClickCommand(payButton, vm != null ? vm.getPayCommand() : null);
        }
        // 0xe is 0x8 + 0x4 + 0x2. A status change (0x8) lands here but not in 0x7 or 0x16, so only
        // the status text is reset.
        if ((dirtyFlags & 0xeL) != 0) {
            // Re-registering lets a replaced status field be observed. With null, the old listener
            // is dropped and the text is cleared.
            updateRegistration(1, status);
            statusText.setText(status != null ? status.get() : null);
        }
        // 0x16 is 0x10 + 0x4 + 0x2. A price change sets only 0x10, while a new view model (0x2)
        // passes all three masks and redoes everything.
        if ((dirtyFlags & 0x16L) != 0) {
            updateRegistration(2, price);
            priceText.setText(price != null ? price.get() : null);
        }
    }
}
