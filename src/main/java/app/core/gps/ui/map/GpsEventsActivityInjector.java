/*
 * Static setter that DaggerAppComponent calls to store a DeviceApi in a GpsEventsActivity's field
 * named eventRepository.
 */
package app.core.gps.ui.map;

import app.api.DeviceApi;
import com.brimevex.gps.ui.actmap.GpsEventsActivity;

/** Sets the injected fields of GpsEventsActivity (DaggerAppComponent calls these). */
public final class GpsEventsActivityInjector {
    public static void injectDeviceApi(GpsEventsActivity instance, DeviceApi value) {
        instance.eventRepository = value;
    }
}
