/*
 * Abstract base of the device map screen's binding. A concrete subclass passes every mapped view
 * into the constructor, which keeps them as public final fields, and six more views are looked up
 * by id on the root. Several dividers and containers are kept only as View, so code needing a
 * narrower type must cast. The handler variable is assigned by the subclass's setHandler and read
 * through getHandler.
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
import com.brimevex.gps.ui.actmap.SelectCars2MapActivity;
import com.teredy.whereis.R;

/**
 * Holds the device map screen's panels, texts and buttons and its handler.
 */
public abstract class ActivityBinding extends ViewDataBinding {
    public final TextView tvAddress;
    public final TextView alarmEventsButton;
    public final RelativeLayout alarmLayout;
    public final TextView statusText;
    public final View appbarLayout;
    public final FrameLayout bottomPanel;
    public final LinearLayout bottomView;
    public final TextView tvImei;
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final TextView tvGeofence;
    public final TextView tvConnectionStatus;
    public final ImageView ivFoldHandle;
    public final TextView ignore;
    public final ImageView emptyButton;
    public final ImageView followButton;
    public final TextView tvSignalTime;
    public final TextView tvPositionTime;
    public final TextView eventsButton;
    public final LinearLayout powerLeftLayout;
    public final TextView tvPower;
    public final TextView btnCarControl;
    public final TextView btnSetFreq;
    public final LinearLayout signalTimeLayout;
    public final TextView tvSpeed;
    public final LinearLayout speedLayout;
    public final LinearLayout stateLayout;
    public final TextView btnTravel;
    public final TextView btnDeviceDetail;
    /**
     * Wraps the map's ViewStub, so the map's views exist only after the stub is inflated. A
     * ViewStub inflates once, so check whether it already has been before inflating.
     */
    public final ViewStubProxy viewstubMap;
    /** Views the screen reaches by id that no binding expression uses. */
    public final View btnAlarm, regularInfoLayout, regularActionLayout, typeOneInfoLayout, typeOneActionLayout, setFreqLayout;
    /**
     * Null until a setHandler implementation assigns it; getHandler returns this field, so a
     * setHandler that does not assign it leaves getHandler returning null.
     */
    public SelectCars2MapActivity.ActivityHandler handler;

    /**
     * localFieldCount, the number of observed slots the subclass needs, goes straight to
     * ViewDataBinding. The views are positional and many share a type, so swapping two TextView
     * arguments still compiles but stores each view under the other's field.
     */
    public ActivityBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvAddress,
            TextView alarmEventsButton,
            RelativeLayout alarmInfoLayout,
            TextView statusText,
            View appbarLayout,
            FrameLayout bottomPanel,
            LinearLayout bottomView,
            TextView tvImei,
            View divider1,
            View divider2,
            View divider3,
            View divider4,
            TextView tvGeofence,
            TextView tvConnectionStatus,
            ImageView ivFoldHandle,
            TextView ignore,
            ImageView emptyButton,
            ImageView followButton,
            TextView tvSignalTime,
            TextView tvPositionTime,
            TextView eventsButton,
            LinearLayout powerLeftLayout,
            TextView tvPower,
            TextView btnCarControl,
            TextView btnSetFreq,
            LinearLayout signalTimeLayout,
            TextView tvSpeed,
            LinearLayout speedLayout,
            LinearLayout stateLayout,
            TextView btnTravel,
            TextView btnDeviceDetail,
            ViewStubProxy viewstubMap) {
        super(bindingComponent, root, localFieldCount);
        this.tvAddress = tvAddress;
        this.alarmEventsButton = alarmEventsButton;
        // The alarmInfoLayout argument is kept in the field named alarmLayout.
        this.alarmLayout = alarmInfoLayout;
        this.statusText = statusText;
        this.appbarLayout = appbarLayout;
        this.bottomPanel = bottomPanel;
        this.bottomView = bottomView;
        this.tvImei = tvImei;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.tvGeofence = tvGeofence;
        this.tvConnectionStatus = tvConnectionStatus;
        this.ivFoldHandle = ivFoldHandle;
        this.ignore = ignore;
        this.emptyButton = emptyButton;
        this.followButton = followButton;
        this.tvSignalTime = tvSignalTime;
        this.tvPositionTime = tvPositionTime;
        this.eventsButton = eventsButton;
        this.powerLeftLayout = powerLeftLayout;
        this.tvPower = tvPower;
        this.btnCarControl = btnCarControl;
        this.btnSetFreq = btnSetFreq;
        this.signalTimeLayout = signalTimeLayout;
        this.tvSpeed = tvSpeed;
        this.speedLayout = speedLayout;
        this.stateLayout = stateLayout;
        this.btnTravel = btnTravel;
        this.btnDeviceDetail = btnDeviceDetail;
        this.viewstubMap = viewstubMap;
        // findViewById searches the root's tree once, here. An id not in that tree gives null, and
        // views added or replaced later are not picked up.
        btnAlarm = root.findViewById(R.id.btnAlarm);
        regularInfoLayout = root.findViewById(R.id.regularInfoLayout);
        regularActionLayout = root.findViewById(R.id.regularActionLayout);
        typeOneInfoLayout = root.findViewById(R.id.typeOneInfoLayout);
        typeOneActionLayout = root.findViewById(R.id.typeOneActionLayout);
        setFreqLayout = root.findViewById(R.id.setFreqLayout);
    }

    /**
     * Each concrete binding decides how a new handler reaches its views.
     */
    public abstract void setHandler(SelectCars2MapActivity.ActivityHandler handler);

    public SelectCars2MapActivity.ActivityHandler getHandler() {
        return handler;
    }
}
