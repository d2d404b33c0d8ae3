/*
 * Binds a side drawer menu to a ProfileMenu. The avatar image follows an observable URL, a member
 * row is shown or hidden by an observable flag, and six rows get click commands from the menu. The
 * URL and the flag are watched as local fields 0 and 1 with dirty bits 1 and 2; bit 4 marks a new
 * ProfileMenu and bit 8 a full refresh. Setters and change callbacks only set bits and request a
 * rebind, and executeBindings applies just the parts whose bits are set.
 */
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

public class LeftDrawerContentBinding extends LeftDrawerContentBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids fill slots 9 to 15; slots 0 to 8 are the root and the tagged rows and images,
        // so 16 slots are mapped.
        sViewsWithIds.put(R.id.userView, 9);
        sViewsWithIds.put(R.id.imageWallet, 10);
        sViewsWithIds.put(R.id.imageOrder, 11);

        sViewsWithIds.put(R.id.locImage, 12);
        sViewsWithIds.put(R.id.shareLayout, 13);
        sViewsWithIds.put(R.id.scImage, 14);
        sViewsWithIds.put(R.id.imageIllegal, 15);
    }

    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public LeftDrawerContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public LeftDrawerContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2, (ImageView) bindings[2], (ImageView) bindings[15], (ImageView) bindings[11], (ImageView) bindings[10], (ImageView) bindings[12], (RelativeLayout) bindings[7], (RelativeLayout) bindings[5], (RelativeLayout) bindings[8], (RelativeLayout) bindings[6], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[14], (RelativeLayout) bindings[13], (RelativeLayout) bindings[1], (TextView) bindings[9]);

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
            // Only bit 8 is set, and every mask in executeBindings contains 8, so a full refresh
            // updates every view.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAvatarUrl((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeMember((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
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
            // Bit 4 is in every mask of executeBindings, so a new menu refreshes the avatar, the
            // member row and all six commands.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onChangeAvatarUrl(ObservableField<String> avatarUrl, int fieldId) {
        // fieldId 0 means the URL value itself changed; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeMember(ObservableBoolean member, int fieldId) {
        // Same rule as the avatar URL, but it sets bit 2, which only the member-row masks test.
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
        int memberVisibility = 0;
        String avatarUrlGet = null;
        boolean memberGet = false;
        Callback<kotlin.Unit> upgradeCommand = null;
        Callback<kotlin.Unit> aboutCommand = null;
        Callback<kotlin.Unit> locationCommand = null;
        Callback<kotlin.Unit> orderCommand = null;
        Callback<kotlin.Unit> personCommand = null;
        Callback<kotlin.Unit> infoCommand = null;


        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileMenu Item = item;
        ObservableField<String> avatarUrl = null;
        ObservableBoolean member = null;

        // 0xd joins an avatar change (1), a new menu (4) and a full refresh (8). 0xe uses bit 2,
        // the member flag, in place of bit 1, and 0xc covers only the plain command getters.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (Item != null) {
                    avatarUrl = Item.getAvatarUrl();
                }
                // Called even when avatarUrl is null, so the listener on the previous item's field is
                // dropped.
                updateRegistration(0, avatarUrl);
                if (avatarUrl != null) {
                    avatarUrlGet = avatarUrl.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (Item != null) {
                    member = Item.isMember();
                }
                updateRegistration(1, member);
                if (member != null) {
                    memberGet = member.get();
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (memberGet) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // A null item or null flag hides the member row.
                memberVisibility = memberGet ? View.VISIBLE : View.GONE;
            }
            // The commands come from plain getters, not observables, so they are re-read only for
            // a new menu or a full refresh.
            if ((dirtyFlags & 0xcL) != 0) {
                if (Item != null) {
                    upgradeCommand = Item.getUpgradeCommand();
                    aboutCommand = Item.getAboutCommand();
                    locationCommand = Item.getLocationCommand();
                    orderCommand = Item.getOrderCommand();
                    personCommand = Item.getPersonCommand();
                    infoCommand = Item.getInfoCommand();
                }
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // This also runs for a null URL, and ImageBindings receives the account_circle
            // drawable alongside whatever URL there is.
            ImageBindings.loadImage(this.avatarView, avatarUrlGet, AppCompatResources.getDrawable(this.avatarView.getContext(), R.drawable.account_circle));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ViewAdapter.onClickCommand(this.locationLayout, locationCommand);
            ViewAdapter.onClickCommand(this.personLayout, personCommand);
            ViewAdapter.onClickCommand(this.aboutLayout, aboutCommand);
            ViewAdapter.onClickCommand(this.orderLayout, orderCommand);
            ViewAdapter.onClickCommand(this.upgradeLayout, upgradeCommand);
            ViewAdapter.onClickCommand(this.infoLayout, infoCommand);
        }
        // For example, if the member flag turns false, onChangeMember sets 2 and mask 0xe matches,
        // so the row becomes GONE. Masks 0xd and 0xc miss bit 2, so the avatar and the commands
        // are left alone.
        if ((dirtyFlags & 0xeL) != 0) {
            this.memberLayout.setVisibility(memberVisibility);
        }
    }
}
