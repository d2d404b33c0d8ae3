/*
 * Fills a membership goods row from an ItemViewModel. setItem stores the model, sets bit 0x2 and
 * requests a rebind. executeBindings copies the three texts, sets the click command and
 * re-registers selectedFlag in observable slot 0. When that flag changes, onFieldChange sets bit
 * 0x1, and the next pass refreshes only the root's selected state. The texts and the command are
 * read without observation, so a change to them shows only after setItem or invalidateAll.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.brimevex.gps.ui.activity.UpgradeMemberActivity;
import com.teredy.whereis.R;
import common.binding.adapter.view.ViewAdapter;

/**
 * Binding of a membership goods row: name, price and description; the row shows selectedFlag as its selected
 * state and a click runs the item's command. Dirty bits: 1 selectedFlag, 2 item, 4 full rebind.
 */
public class ItemUpgradeMemberBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    }
    /**
     * -1 marks every bit pending until the constructor's invalidateAll sets 0x4.
     */
    public long mDirtyFlags = -1L;
    public final TextView nameText;
    public final TextView priceText;
    public final TextView descriptionText;
    public UpgradeMemberActivity.ItemViewModel item;

    public ItemUpgradeMemberBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ItemUpgradeMemberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for selectedFlag.
        super(bindingComponent, root, 1);
        this.nameText = (TextView) bindings[1];
        this.priceText = (TextView) bindings[2];
        // Slots 1 to 3 of the four-slot array from mapBindings are read as the three text views,
        // in this order.
        this.descriptionText = (TextView) bindings[3];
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
        // Only variable id 1 is accepted. Any other id returns false.
        if (1 == variableId) {
            setItem((UpgradeMemberActivity.ItemViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setItem(UpgradeMemberActivity.ItemViewModel item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 with field id 0 counts. Returning true asks the library to schedule a
        // rebind. For example, toggling the flag leaves the flags at 0x1, so the text block is
        // skipped and only setSelected runs.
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
        UpgradeMemberActivity.ItemViewModel item = this.item;
        // The flag is fetched even when only bit 0x1 is dirty, because the setSelected call below
        // needs it on every pass.
        ObservableBoolean selectedFlag = item != null ? item.getSelectedFlag() : null;
        if ((dirtyFlags & 0x6L) != 0) {
            // Moves the slot-0 observation to the current item's flag, or drops it when item is
            // null. A replaced item's flag then no longer triggers rebinds.
            updateRegistration(0, selectedFlag);
            if (item != null) {
                nameText.setText(item.getNameText().get());
                priceText.setText(item.getPriceText().get());
                descriptionText.setText(item.getDescriptionText().get());
            }
            // A null item passes a null command rather than skipping the call.
            ViewAdapter.onClickCommand(getRoot(), item != null ? item.getClickCommand() : null);
        }
        // Sits outside the 0x6 test so that a pass with only bit 0x1 still reaches it. A null flag
        // leaves the row unselected.
        getRoot().setSelected(selectedFlag != null && selectedFlag.get());
    }
}
