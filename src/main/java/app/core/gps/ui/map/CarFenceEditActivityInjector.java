/*
 * Static setters that DaggerAppComponent calls to give a CarFenceEditActivity its DeviceApi and
 * MemCacheInfo, each a direct field write.
 */
package app.core.gps.ui.map;

import app.api.DeviceApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.actmap.CarFenceEditActivity;

/** Sets the injected fields of CarFenceEditActivity (DaggerAppComponent calls these). */
public final class CarFenceEditActivityInjector {
    /**
     * The DeviceApi is stored in the field named geofenceRepo.
     */
    public static void injectDeviceApi(CarFenceEditActivity instance, DeviceApi value) {
        instance.geofenceRepo = value;
    }

    public static void injectMemCacheInfo(CarFenceEditActivity instance, MemCacheInfo value) {
        instance.memCacheInfo = value;
    }
}
