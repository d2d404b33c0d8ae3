/*
 * Static setters that DaggerAppComponent calls to store a DeviceApi and a MemCacheInfo in a
 * CommandActivity's fields of the same names, without checks.
 */
package app.core.gps.ui.map;

import app.api.DeviceApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.actmap.CommandActivity;

/** Sets the injected fields of CommandActivity (DaggerAppComponent calls these). */
public final class CommandActivityInjector {
    public static void injectDeviceApi(CommandActivity instance, DeviceApi value) {
        instance.deviceApi = value;
    }

    public static void injectMemCacheInfo(CommandActivity instance, MemCacheInfo value) {
        instance.memCacheInfo = value;
    }
}
