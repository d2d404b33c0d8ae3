/*
 * Static setters that DaggerAppComponent calls to fill an AddGpsActivity's DeviceApi, MemCacheInfo
 * and ProductApi fields, each a plain field write.
 */
package app.core.gps.ui.activity;

import app.api.DeviceApi;
import app.api.ProductApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.activity.AddGpsActivity;

/** Sets the injected fields of AddGpsActivity (DaggerAppComponent calls these). */
public final class AddGpsActivityInjector {
    /**
     * The DeviceApi is stored in the field named gpsApi.
     */
    public static void injectDeviceApi(AddGpsActivity instance, DeviceApi value) {
        instance.gpsApi = value;
    }

    public static void injectMemCacheInfo(AddGpsActivity instance, MemCacheInfo value) {
        instance.memCacheInfo = value;
    }

    public static void injectProductApi(AddGpsActivity instance, ProductApi value) {
        instance.productApi = value;
    }
}
