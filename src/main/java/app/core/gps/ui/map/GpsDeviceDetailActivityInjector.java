/*
 * Static setters that DaggerAppComponent calls to give a GpsDeviceDetailActivity its MemCacheInfo
 * and DeviceApi by direct field writes.
 */
package app.core.gps.ui.map;

import app.api.DeviceApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.actmap.GpsDeviceDetailActivity;

/** Sets the injected fields of GpsDeviceDetailActivity (DaggerAppComponent calls these). */
public final class GpsDeviceDetailActivityInjector {
    /**
     * The MemCacheInfo is stored under the name userStore; the DeviceApi keeps its own name.
     */
    public static void injectMemCacheInfo(GpsDeviceDetailActivity instance, MemCacheInfo value) {
        instance.userStore = value;
    }

    public static void injectDeviceApi(GpsDeviceDetailActivity instance, DeviceApi value) {
        instance.deviceApi = value;
    }
}
