/*
 * Static setters that DaggerAppComponent calls to give a CommandSendActivity its DeviceApi and
 * MemCacheInfo by direct field writes.
 */
package app.core.gps.ui.map;

import app.api.DeviceApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.actmap.CommandSendActivity;

/** Sets the injected fields of CommandSendActivity (DaggerAppComponent calls these). */
public final class CommandSendActivityInjector {
    /**
     * The DeviceApi is stored as commandApi, and the MemCacheInfo below as userStore.
     */
    public static void injectDeviceApi(CommandSendActivity instance, DeviceApi value) {
        instance.commandApi = value;
    }

    public static void injectMemCacheInfo(CommandSendActivity instance, MemCacheInfo value) {
        instance.userStore = value;
    }
}
