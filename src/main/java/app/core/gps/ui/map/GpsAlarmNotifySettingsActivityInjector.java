/*
 * Static setter that DaggerAppComponent calls to store a DeviceApi in a
 * GpsAlarmNotifySettingsActivity's field named alarmApi, unchecked.
 */
package app.core.gps.ui.map;

import app.api.DeviceApi;
import com.brimevex.gps.ui.actmap.GpsAlarmNotifySettingsActivity;

/** Sets the injected fields of GpsAlarmNotifySettingsActivity (DaggerAppComponent calls these). */
public final class GpsAlarmNotifySettingsActivityInjector {
    public static void injectDeviceApi(GpsAlarmNotifySettingsActivity instance, DeviceApi value) {
        instance.alarmApi = value;
    }
}
