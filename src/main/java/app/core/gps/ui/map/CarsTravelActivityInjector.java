/*
 * Static setters that DaggerAppComponent calls to give a CarsTravelActivity its DeviceApi,
 * UserRepository and MemCacheInfo, each stored with no check in the field of the same name.
 */
package app.core.gps.ui.map;

import app.api.DeviceApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.actmap.CarsTravelActivity;
import user.session.UserRepository;

/** Sets the injected fields of CarsTravelActivity (DaggerAppComponent calls these). */
public final class CarsTravelActivityInjector {
    public static void injectDeviceApi(CarsTravelActivity instance, DeviceApi value) {
        instance.deviceApi = value;
    }

    public static void injectUserRepository(CarsTravelActivity instance, UserRepository value) {
        instance.userRepository = value;
    }

    public static void injectMemCacheInfo(CarsTravelActivity instance, MemCacheInfo value) {
        instance.memCacheInfo = value;
    }
}
