/*
 * Static setters that DaggerAppComponent calls to store a DeviceApi and a MemCacheInfo in a
 * ChangePersonActivity by direct field writes.
 */
package app.core.gps.ui.activity;

import app.api.DeviceApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.activity.ChangePersonActivity;

/** Sets the injected fields of ChangePersonActivity (DaggerAppComponent calls these). */
public final class ChangePersonActivityInjector {
    public static void injectDeviceApi(ChangePersonActivity instance, DeviceApi value) {
        instance.gpsApi = value;
    }

    /**
     * The MemCacheInfo lands in localStore, and the DeviceApi above in gpsApi.
     */
    public static void injectMemCacheInfo(ChangePersonActivity instance, MemCacheInfo value) {
        instance.localStore = value;
    }
}
