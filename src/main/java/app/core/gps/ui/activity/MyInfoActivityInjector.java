/*
 * Static setters that DaggerAppComponent calls to give a MyInfoActivity its AppConfigApi,
 * MemCacheInfo, UserRepository and UserApi; each writes one field directly, with no check.
 */
package app.core.gps.ui.activity;

import app.api.AppConfigApi;
import app.api.UserApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.activity.MyInfoActivity;
import user.session.UserRepository;

/** Sets the injected fields of MyInfoActivity (DaggerAppComponent calls these). */
public final class MyInfoActivityInjector {
    public static void injectAppConfigApi(MyInfoActivity instance, AppConfigApi value) {
        instance.appConfigApi = value;
    }

    public static void injectMemCacheInfo(MyInfoActivity instance, MemCacheInfo value) {
        instance.memCacheInfo = value;
    }

    /**
     * Only the UserRepository is stored under another name, userManager.
     */
    public static void injectUserRepository(MyInfoActivity instance, UserRepository value) {
        instance.userManager = value;
    }

    public static void injectUserApi(MyInfoActivity instance, UserApi value) {
        instance.userApi = value;
    }
}
