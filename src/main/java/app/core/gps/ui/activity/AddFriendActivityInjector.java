/*
 * Static setters that DaggerAppComponent calls to write values from the graph straight into an
 * AddFriendActivity's fields, with no check.
 */
package app.core.gps.ui.activity;

import app.api.DeviceApi;
import app.api.UserApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.activity.AddFriendActivity;

/** Sets the injected fields of AddFriendActivity (DaggerAppComponent calls these). */
public final class AddFriendActivityInjector {
    public static void injectDeviceApi(AddFriendActivity instance, DeviceApi value) {
        // The DeviceApi goes into friendService, and below the UserApi into friendApi and the
        // MemCacheInfo into userManager.
        instance.friendService = value;
    }

    public static void injectUserApi(AddFriendActivity instance, UserApi value) {
        instance.friendApi = value;
    }

    public static void injectMemCacheInfo(AddFriendActivity instance, MemCacheInfo value) {
        instance.userManager = value;
    }
}
