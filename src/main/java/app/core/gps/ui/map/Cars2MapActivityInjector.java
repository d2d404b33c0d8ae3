/*
 * Static setters that DaggerAppComponent calls to give a Cars2MapActivity its seven dependencies,
 * one field each, with no check on the values.
 */
package app.core.gps.ui.map;

import android.content.Context;
import app.api.ConfigApi;
import app.api.DeviceApi;
import app.api.MessageApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.actmap.Cars2MapActivity;
import storage.Prefser;
import user.session.UserRepository;

/** Sets the injected fields of Cars2MapActivity (DaggerAppComponent calls these). */
public final class Cars2MapActivityInjector {
    /**
     * A plain overwrite: whichever write to context runs last, this one or any other, sets the
     * value that stays.
     */
    public static void injectContext(Cars2MapActivity instance, Context value) {
        instance.context = value;
    }

    public static void injectDeviceApi(Cars2MapActivity instance, DeviceApi value) {
        instance.deviceApi = value;
    }

    public static void injectMessageApi(Cars2MapActivity instance, MessageApi value) {
        instance.messageApi = value;
    }

    /**
     * The MemCacheInfo goes into userSession and the Prefser below into preferences; the others
     * keep their own names.
     */
    public static void injectMemCacheInfo(Cars2MapActivity instance, MemCacheInfo value) {
        instance.userSession = value;
    }

    public static void injectUserRepository(Cars2MapActivity instance, UserRepository value) {
        instance.userRepository = value;
    }

    public static void injectPrefser(Cars2MapActivity instance, Prefser value) {
        instance.preferences = value;
    }

    public static void injectConfigApi(Cars2MapActivity instance, ConfigApi value) {
        instance.configApi = value;
    }
}
