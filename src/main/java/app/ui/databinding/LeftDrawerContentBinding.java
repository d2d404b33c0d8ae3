package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.mine.viewmodel.ProfileMenu;
import com.teredy.whereis.R;
import androidx.databinding.DataBindingComponent;
import androidx.appcompat.content.res.AppCompatResources;
import common.binding.command.Callback;
import common.binding.adapter.view.ViewAdapter;
import app.mvvm.binding.adapter.image.ImageBindings;

/**
 * Binds a ProfileMenu to the drawer: the avatar URL, member row visibility and six click commands.
 * Dirty bits are 1 for the avatar URL field, 2 for the member flag, 4 for the item and 8 for a
 * full rebind.
 */
public class LeftDrawerContentBinding extends LeftDrawerContentBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by id rather than by tag. Each value is the view's slot in the
     * 16-entry bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.userView, 9);
        sViewsWithIds.put(R.id.imageWallet, 10);
        sViewsWithIds.put(R.id.imageOrder, 11);

        sViewsWithIds.put(R.id.locImage, 12);
        sViewsWithIds.put(R.id.shareLayout, 13);
        sViewsWithIds.put(R.id.scImage, 14);
        sViewsWithIds.put(R.id.imageIllegal, 15);
    }

    /**
     * Starts with every bit set, so a check made before the constructor's invalidateAll still sees
     * pending work.
     */
    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public LeftDrawerContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public LeftDrawerContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two observables registered in executeBindings, in
        // slots 0 and 1.
        super(bindingComponent, root, 2, (ImageView) bindings[2], (ImageView) bindings[15], (ImageView) bindings[11], (ImageView) bindings[10], (ImageView) bindings[12], (RelativeLayout) bindings[7], (RelativeLayout) bindings[5], (RelativeLayout) bindings[8], (RelativeLayout) bindings[6], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[14], (RelativeLayout) bindings[13], (RelativeLayout) bindings[1], (TextView) bindings[9]);

        // Tags are cleared so these views no longer carry the binding tags that were used to
        // locate them.
        avatarView.setTag(null);
        locationLayout.setTag(null);
        personLayout.setTag(null);
        rootLayout = ((RelativeLayout) bindings[0]);
        rootLayout.setTag(null);
        aboutLayout.setTag(null);
        orderLayout.setTag(null);
        memberLayout.setTag(null);
        upgradeLayout.setTag(null);
        infoLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 8 alone falls inside every mask in executeBindings, so
            // every view refreshes.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeExpanded((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 7 is the item variable id; any other id is reported as not handled.
        if (7 == variableId) {
            setItem((ProfileMenu) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(ProfileMenu Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 4 makes all three groups in executeBindings re-read from the new item.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onChangeName(ObservableField<String> name, int fieldId) {
        // Only field id 0 marks the binding dirty; other property ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeExpanded(ObservableBoolean expanded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int expandedViewVISIBLE = 0;
        String nameGet = null;
        boolean expandedGet = false;
        Callback<kotlin.Unit> loadUpgradeKotlinJD = null;
        Callback<kotlin.Unit> aboutCommand = null;
        Callback<kotlin.Unit> aboutPerson = null;
        Callback<kotlin.Unit> loadmyOrder = null;
        Callback<kotlin.Unit> loadServiceChat = null;
        Callback<kotlin.Unit> loadDriveRecord = null;


        // Snapshot and clear under the lock. A change arriving during binding sets fresh bits and
        // schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileMenu Item = item;
        ObservableField<String> name = null;
        ObservableBoolean expanded = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd = 1|4|8: the avatar URL changed, the item was replaced, or a full rebind was
            // requested.
            if ((dirtyFlags & 0xdL) != 0) {
                if (Item != null) {
                    name = Item.getAvatarUrl();
                }
                // Called even when name is null, so the listener on the previous item's field is
                // dropped.
                updateRegistration(0, name);
                if (name != null) {
                    nameGet = name.get();
                }
            }
            // 0xe = 2|4|8: the member flag changed, the item was replaced, or a full rebind was
            // requested.
            if ((dirtyFlags & 0xeL) != 0) {
                if (Item != null) {
                    expanded = Item.isMember();
                }
                updateRegistration(1, expanded);
                if (expanded != null) {
                    expandedGet = expanded.get();
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (expandedGet) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // 0 and 8 are View.VISIBLE and View.GONE. A null item or null flag hides the
                // member row.
                expandedViewVISIBLE = expandedGet ? 0 : 8;
            }
            // 0xc = 4|8. The commands are plain values that are not observed, so only a new item
            // or a full rebind refreshes them.
            if ((dirtyFlags & 0xcL) != 0) {
                if (Item != null) {
                    loadUpgradeKotlinJD = Item.getUpgradeCommand();
                    aboutCommand = Item.getAboutCommand();
                    aboutPerson = Item.getLocationCommand();
                    loadmyOrder = Item.getOrderCommand();
                    loadServiceChat = Item.getPersonCommand();
                    loadDriveRecord = Item.getInfoCommand();
                }
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            ImageBindings.loadImage(this.avatarView, nameGet, AppCompatResources.getDrawable(this.avatarView.getContext(), R.drawable.account_circle));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ViewAdapter.onClickCommand(this.locationLayout, aboutPerson);
            ViewAdapter.onClickCommand(this.personLayout, loadServiceChat);
            ViewAdapter.onClickCommand(this.aboutLayout, aboutCommand);
            ViewAdapter.onClickCommand(this.orderLayout, loadmyOrder);
            ViewAdapter.onClickCommand(this.upgradeLayout, loadUpgradeKotlinJD);
            ViewAdapter.onClickCommand(this.infoLayout, loadDriveRecord);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.memberLayout.setVisibility(expandedViewVISIBLE);
        }
    }
}
