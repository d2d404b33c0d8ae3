/*
 * Types the device detail screen's app bar, its divider and the call, command, fence, travel and
 * video rows, and keeps the DeviceFields shown on it. The constructor just stores the given views.
 * The abstract setFields is where a subclass binds the fields, and getFields returns the stored
 * deviceDetail.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;
import com.brimevex.gps.ui.actmap.GpsDeviceDetailActivity;

/**
 * Holds the device detail screen's action rows and the device fields it shows.
 */
public abstract class DeviceDetailBindingBase extends ViewDataBinding {
    public final View appbarLayout;
    public final RelativeLayout callLayout;
    public final View divider;
    public final RelativeLayout commandLayout;
    public final RelativeLayout fenceLayout;
    public final RelativeLayout travelLayout;
    public final RelativeLayout videoLayout;
    /**
     * Returned by getFields as is; nothing in this class writes it, so it stays null until a
     * subclass or caller sets it.
     */
    public GpsDeviceDetailActivity.DeviceFields deviceDetail;

    public DeviceDetailBindingBase(Object bindingComponent, View root, int localFieldCount,
            View appbarLayout,
            RelativeLayout callLayout,
            View divider,
            RelativeLayout commandLayout,
            RelativeLayout fenceLayout,
            RelativeLayout travelLayout,
            RelativeLayout videoLayout) {
        super(bindingComponent, root, localFieldCount);
        this.appbarLayout = appbarLayout;
        this.callLayout = callLayout;
        this.divider = divider;
        this.commandLayout = commandLayout;
        this.fenceLayout = fenceLayout;
        this.travelLayout = travelLayout;
        this.videoLayout = videoLayout;
    }

    public abstract void setFields(GpsDeviceDetailActivity.DeviceFields deviceDetail);

    public GpsDeviceDetailActivity.DeviceFields getFields() {
        return deviceDetail;
    }
}
