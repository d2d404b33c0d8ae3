/*
 * Gives the map screen typed access to its views: the drawer, the app bar and bottom panels, the
 * address and update-time texts, the menu and location buttons, a view stub proxy and the binding
 * of the included left drawer content. The constructor only stores the views it is handed and
 * links the drawer binding as a contained one. Filling the views from the FriendPanel view model
 * is left to a subclass's setViewModel.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.drawerlayout.widget.DrawerLayout;
import com.brimevex.gps.ui.actmap.Cars2MapActivity;

/**
 * Holds the map screen's drawer, panels and buttons, the included drawer content and the panel view model.
 */
public abstract class Cars2MapBinding extends ViewDataBinding {
    public final LinearLayout adLayout;
    public final LinearLayout appbarLayout;
    public final FrameLayout bottomLayout;
    public final TextView btnReport;
    public final DrawerLayout drawerLayout;
    public final ImageView btnMore;
    public final LeftDrawerContentBinding leftDrawerContent;
    public final TextView locatGuijiTv;
    public final TextView txtAddress;
    public final TextView selfNameText;
    public final TextView txtUpdateTime;
    public final LinearLayout titleText;
    public final RelativeLayout moreMenu;
    public final LinearLayout btnMenu;
    public final RelativeLayout btnMyLocation;
    public final ImageView newMsgTip;
    public final ViewStubProxy viewStub;
    /**
     * Public and mutable, and nothing in this class assigns it, so getViewModel returns null until
     * it is set from outside or by a subclass.
     */
    public Cars2MapActivity.FriendPanel viewModel;

    public Cars2MapBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout adLayout,
            LinearLayout appbarLayout,
            FrameLayout bottomLayout,
            TextView btnReport,
            DrawerLayout drawerLayout,
            ImageView btnMore,
            LeftDrawerContentBinding leftDrawerContent,
            TextView locatGuijiTv,
            TextView txtAddress,
            TextView selfNameText,
            TextView txtUpdateTime,
            LinearLayout titleText,
            RelativeLayout moreMenu,
            LinearLayout btnMenu,
            RelativeLayout btnMyLocation,
            ImageView newMsgTip,
            ViewStubProxy viewStub) {
        // localFieldCount fixes how many observable slots the base class can register for this
        // binding.
        super(bindingComponent, root, localFieldCount);
        this.adLayout = adLayout;
        this.appbarLayout = appbarLayout;
        this.bottomLayout = bottomLayout;
        this.btnReport = btnReport;
        this.drawerLayout = drawerLayout;
        this.btnMore = btnMore;
        this.leftDrawerContent = leftDrawerContent;
        this.locatGuijiTv = locatGuijiTv;
        this.txtAddress = txtAddress;
        this.selfNameText = selfNameText;
        this.txtUpdateTime = txtUpdateTime;
        this.titleText = titleText;
        this.moreMenu = moreMenu;
        this.btnMenu = btnMenu;
        this.btnMyLocation = btnMyLocation;
        this.newMsgTip = newMsgTip;
        this.viewStub = viewStub;
        // Makes this binding the container of the drawer content binding, so the drawer's rebind
        // requests go through this binding instead of being scheduled on their own.
        setContainedBinding(this.leftDrawerContent);
    }

    /**
     * Abstract: the concrete binding decides how the panel fills the views and which of them it
     * observes.
     */
    public abstract void setViewModel(Cars2MapActivity.FriendPanel viewModel);

    public Cars2MapActivity.FriendPanel getViewModel() {
        return viewModel;
    }
}
