/*
 * Static setters that DaggerAppComponent calls to give a ManagePersonActivity its DeviceApi,
 * ProductApi and MemCacheInfo; each writes one field and checks nothing.
 */
package app.core.gps.ui.activity;

import app.api.DeviceApi;
import app.api.ProductApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.activity.ManagePersonActivity;

/** Sets the injected fields of ManagePersonActivity (DaggerAppComponent calls these). */
public final class ManagePersonActivityInjector {
    /**
     * The DeviceApi goes into the field named gpsApi.
     */
    public static void injectDeviceApi(ManagePersonActivity instance, DeviceApi value) {
        instance.gpsApi = value;
    }

    public static void injectProductApi(ManagePersonActivity instance, ProductApi value) {
        instance.productApi = value;
    }

    public static void injectMemCacheInfo(ManagePersonActivity instance, MemCacheInfo value) {
        instance.memCacheInfo = value;
    }
}
