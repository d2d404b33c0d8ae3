/*
 * Static setters that DaggerAppComponent calls to store a MemCacheInfo and a UserApi in a
 * ResetPwdActivity's fields of the same names, without any check.
 */
package app.core.gps.ui.activity;

import app.api.UserApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.activity.ResetPwdActivity;

/** Sets the injected fields of ResetPwdActivity (DaggerAppComponent calls these). */
public final class ResetPwdActivityInjector {
    public static void injectMemCacheInfo(ResetPwdActivity instance, MemCacheInfo value) {
        instance.memCacheInfo = value;
    }

    public static void injectUserApi(ResetPwdActivity instance, UserApi value) {
        instance.userApi = value;
    }
}
