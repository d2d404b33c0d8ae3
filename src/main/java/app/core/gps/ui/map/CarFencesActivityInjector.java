/*
 * Static setters that DaggerAppComponent calls to give a CarFencesActivity its DeviceApi and
 * MemCacheInfo by direct field writes.
 */
package app.core.gps.ui.map;

import app.api.DeviceApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.actmap.CarFencesActivity;

/** Sets the injected fields of CarFencesActivity (DaggerAppComponent calls these). */
public final class CarFencesActivityInjector {
    /**
     * The DeviceApi is stored in the field named geofenceRepo.
     */
    public static void injectDeviceApi(CarFencesActivity instance, DeviceApi value) {
        instance.geofenceRepo = value;
    }

    public static void injectMemCacheInfo(CarFencesActivity instance, MemCacheInfo value) {
        instance.memCacheInfo = value;
    }
}
