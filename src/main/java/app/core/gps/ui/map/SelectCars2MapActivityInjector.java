/*
 * Static setters that DaggerAppComponent calls to give a SelectCars2MapActivity a Context, a
 * DeviceApi and a MemCacheInfo by direct field writes.
 */
package app.core.gps.ui.map;

import android.content.Context;
import app.api.DeviceApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.actmap.SelectCars2MapActivity;

/** Sets the injected fields of SelectCars2MapActivity (DaggerAppComponent calls these). */
public final class SelectCars2MapActivityInjector {
    public static void injectContext(SelectCars2MapActivity instance, Context value) {
        instance.context = value;
    }

    /**
     * The DeviceApi goes into deviceRepository, and the MemCacheInfo below into permissionChecker.
     */
    public static void injectDeviceApi(SelectCars2MapActivity instance, DeviceApi value) {
        instance.deviceRepository = value;
    }

    public static void injectMemCacheInfo(SelectCars2MapActivity instance, MemCacheInfo value) {
        instance.permissionChecker = value;
    }
}
