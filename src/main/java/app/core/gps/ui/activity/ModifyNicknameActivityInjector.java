/*
 * Static setters that DaggerAppComponent calls to give a ModifyNicknameActivity its DeviceApi and
 * MemCacheInfo by direct field writes.
 */
package app.core.gps.ui.activity;

import app.api.DeviceApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.activity.ModifyNicknameActivity;

/** Sets the injected fields of ModifyNicknameActivity (DaggerAppComponent calls these). */
public final class ModifyNicknameActivityInjector {
    /**
     * The DeviceApi is stored as nicknameRepository, and the MemCacheInfo below as userStore.
     */
    public static void injectDeviceApi(ModifyNicknameActivity instance, DeviceApi value) {
        instance.nicknameRepository = value;
    }

    public static void injectMemCacheInfo(ModifyNicknameActivity instance, MemCacheInfo value) {
        instance.userStore = value;
    }
}
