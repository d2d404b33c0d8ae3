/*
 * Abstract binding for the profile screen. A subclass constructor hands in a card, four image
 * views, eleven item bindings of type MyFragmentBase and four count TextViews. The bound
 * MyFragment.MenuViewModel is kept in a public field that the subclass's setFragmentInfo fills and
 * getFragmentInfo reads.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.home.MyFragment;

public abstract class MyFragmentBinding extends ViewDataBinding {

    /**
     * Null until the setter assigns it; getFragmentInfo returns it unchanged.
     */
    public MyFragment.MenuViewModel fragmentInfo;

    public final CardView cardView;
    public final ImageView avatarView;
    public final ImageView sexView;
    public final ImageView levelView;
    public final ImageView vipView;
    public final MyFragmentBase itemAvatar;
    public final MyFragmentBase itemNickname;
    public final MyFragmentBase itemPhone;
    public final MyFragmentBase itemEmail;
    public final MyFragmentBase itemQq;
    public final MyFragmentBase itemWechat;
    public final MyFragmentBase itemAddress;
    public final MyFragmentBase itemCompany;
    public final MyFragmentBase itemPosition;
    public final MyFragmentBase itemDepartment;
    public final MyFragmentBase itemLogout;
    public final TextView countOrders;
    public final TextView countPending;
    public final TextView countDone;
    public final TextView countCancelled;

    /**
     * The parameter order must match the order in which a subclass passes its bindings array
     * entries. Every view and item binding is then fixed for the life of this object.
     */
    public MyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView
        , ImageView avatarView
        , ImageView sexView
        , ImageView levelView
        , ImageView vipView
        , MyFragmentBase itemAvatar
        , MyFragmentBase itemNickname
        , MyFragmentBase itemPhone
        , MyFragmentBase itemEmail
        , MyFragmentBase itemQq
        , MyFragmentBase itemWechat
        , MyFragmentBase itemAddress
        , MyFragmentBase itemCompany
        , MyFragmentBase itemPosition
        , MyFragmentBase itemDepartment
        , MyFragmentBase itemLogout
        , TextView countOrders
        , TextView countPending
        , TextView countDone
        , TextView countCancelled
    ) {
        // _localFieldCount sets how many observable listener slots the base class reserves.
        super(_bindingComponent, _root, _localFieldCount);

        this.cardView = cardView;
        this.avatarView = avatarView;
        this.sexView = sexView;
        this.levelView = levelView;
        this.vipView = vipView;
        this.itemAvatar = itemAvatar;
        // Each item binding is registered as contained, so a rebind request from it is routed
        // through this binding.
        setContainedBinding(this.itemAvatar);
        this.itemNickname = itemNickname;
        setContainedBinding(this.itemNickname);
        this.itemPhone = itemPhone;
        setContainedBinding(this.itemPhone);
        this.itemEmail = itemEmail;
        setContainedBinding(this.itemEmail);
        this.itemQq = itemQq;
        setContainedBinding(this.itemQq);
        this.itemWechat = itemWechat;
        setContainedBinding(this.itemWechat);
        this.itemAddress = itemAddress;
        setContainedBinding(this.itemAddress);
        this.itemCompany = itemCompany;
        setContainedBinding(this.itemCompany);
        this.itemPosition = itemPosition;
        setContainedBinding(this.itemPosition);
        this.itemDepartment = itemDepartment;
        setContainedBinding(this.itemDepartment);
        this.itemLogout = itemLogout;
        setContainedBinding(this.itemLogout);
        // The four count views are plain views with no contained binding.
        this.countOrders = countOrders;
        this.countPending = countPending;
        this.countDone = countDone;
        this.countCancelled = countCancelled;
    }

    public abstract void setFragmentInfo(MyFragment.MenuViewModel fragmentInfo);

    /**
     * Returns the field directly, so it reflects only what was last assigned there.
     */
    public MyFragment.MenuViewModel getFragmentInfo() {
        return fragmentInfo;
    }

}
