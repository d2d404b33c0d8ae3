/*
 * Types the five text views of an event list row (device name, extra, time, type and value) and
 * keeps the EventItemViewModel for it; a subclass's setEventItem is where the model reaches the
 * views.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.brimevex.gps.ui.actmap.GpsEventsActivity;

/**
 * Holds an event row's texts and the event it shows.
 */
public abstract class EventItemBinding extends ViewDataBinding {
    public final TextView deviceNameText;
    public final TextView extraText;
    public final TextView timeText;
    public final TextView typeText;
    public final TextView valueText;
    /**
     * Public and never assigned in this class; the setter is abstract, so whether it writes this
     * field depends on the subclass.
     */
    public GpsEventsActivity.EventItemViewModel eventItem;

    public EventItemBinding(Object bindingComponent, View root, int localFieldCount,
            TextView deviceNameText,
            TextView extraText,
            TextView timeText,
            TextView typeText,
            TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.deviceNameText = deviceNameText;
        this.extraText = extraText;
        this.timeText = timeText;
        this.typeText = typeText;
        this.valueText = valueText;
    }

    public abstract void setEventItem(GpsEventsActivity.EventItemViewModel eventItem);
}
