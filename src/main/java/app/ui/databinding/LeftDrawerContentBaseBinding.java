/*
 * Base of the drawer content binding. It keeps the fifteen views that a subclass finds and passes
 * to the constructor, and the ProfileMenu item that the subclass's setItem stores. The views
 * arrive by position and several share a type, so the subclass's argument order must match this
 * constructor's. A swap still compiles but binds the wrong view.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.mine.viewmodel.ProfileMenu;

/**
 * Holds the drawer's views: the header row (info) with avatar, name, member badge and upgrade button,
 * the menu rows and the item (ProfileMenu) that setItem binds.
 */
public abstract class LeftDrawerContentBaseBinding extends ViewDataBinding {
    public final ImageView avatarView;
    public final ImageView imageIllegal;
    public final ImageView imageOrder;
    public final ImageView imageWallet;
    public final ImageView locImage;
    public final RelativeLayout locationLayout;
    public final RelativeLayout personLayout;
    public final RelativeLayout aboutLayout;
    public final RelativeLayout orderLayout;
    /**
     * memberLayout and upgradeLayout are ImageViews, although the other layout fields are
     * RelativeLayouts.
     */
    public final ImageView memberLayout;
    public final ImageView upgradeLayout;
    public final ImageView scImage;
    public final RelativeLayout btnShare;
    public final RelativeLayout infoLayout;
    public final TextView txtName;
    /**
     * Public and mutable. setItem is the abstract route a subclass implements to store it and
     * trigger a rebind.
     */
    public ProfileMenu item;

    public LeftDrawerContentBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView avatarView, ImageView imageIllegal, ImageView imageOrder, ImageView imageWallet,
            ImageView locImage, RelativeLayout locationLayout, RelativeLayout personLayout,
            RelativeLayout aboutLayout, RelativeLayout orderLayout, ImageView memberLayout,
            ImageView upgradeLayout, ImageView scImage, RelativeLayout btnShare, RelativeLayout infoLayout,
            TextView txtName) {
        // localFieldCount is passed unchanged to ViewDataBinding as the number of observable
        // slots.
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.imageIllegal = imageIllegal;
        this.imageOrder = imageOrder;
        this.imageWallet = imageWallet;
        this.locImage = locImage;
        this.locationLayout = locationLayout;
        this.personLayout = personLayout;
        this.aboutLayout = aboutLayout;
        this.orderLayout = orderLayout;
        this.memberLayout = memberLayout;
        this.upgradeLayout = upgradeLayout;
        this.scImage = scImage;
        this.btnShare = btnShare;
        this.infoLayout = infoLayout;
        this.txtName = txtName;
    }

    public abstract void setItem(ProfileMenu item);

    public ProfileMenu getItem() {
        // Returns the stored reference, which is null until an item is set.
        return item;
    }
}
