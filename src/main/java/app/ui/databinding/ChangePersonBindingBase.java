/*
 * Types the row views of a device list entry (track text, avatar and plate) and keeps the
 * DeviceItemViewModel the row shows; the abstract setPerson is where a subclass pushes that model
 * into the views.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.brimevex.gps.ui.activity.ChangePersonActivity;

/**
 * Holds a device row's address, avatar and plate views and the device it shows.
 */
public abstract class ChangePersonBindingBase extends ViewDataBinding {
    public final TextView trackText;
    public final ImageView avatarView;
    public final TextView plateText;
    /**
     * Set only from outside or by a subclass; this class never assigns it.
     */
    public ChangePersonActivity.DeviceItemViewModel person;

    public ChangePersonBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextView trackText,
            ImageView avatarView,
            TextView plateText) {
        super(bindingComponent, root, localFieldCount);
        this.trackText = trackText;
        this.avatarView = avatarView;
        this.plateText = plateText;
    }

    public abstract void setPerson(ChangePersonActivity.DeviceItemViewModel person);
}
