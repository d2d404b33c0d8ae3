/*
 * Static setters that DaggerAppComponent calls to store a DeviceApi and a MemCacheInfo in an
 * AddPersonActivity by direct field writes.
 */
package app.core.gps.ui.activity;

import app.api.DeviceApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.activity.AddPersonActivity;

/** Sets the injected fields of AddPersonActivity (DaggerAppComponent calls these). */
public final class AddPersonActivityInjector {
    public static void injectDeviceApi(AddPersonActivity instance, DeviceApi value) {
        instance.gpsApi = value;
    }

    /**
     * The MemCacheInfo goes into the field named localStore.
     */
    public static void injectMemCacheInfo(AddPersonActivity instance, MemCacheInfo value) {
        instance.localStore = value;
    }
}
