/*
 * Static setters that DaggerAppComponent calls to give an UpgradeMemberActivity its AppConfigApi,
 * PayApi, MemCacheInfo and UserRepository; each stores one value in one field and checks nothing.
 */
package app.core.gps.ui.activity;

import app.api.AppConfigApi;
import app.api.PayApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.activity.UpgradeMemberActivity;
import user.session.UserRepository;

/** Sets the injected fields of UpgradeMemberActivity (DaggerAppComponent calls these). */
public final class UpgradeMemberActivityInjector {
    public static void injectAppConfigApi(UpgradeMemberActivity instance, AppConfigApi value) {
        instance.appConfigApi = value;
    }

    public static void injectPayApi(UpgradeMemberActivity instance, PayApi value) {
        instance.payApi = value;
    }

    public static void injectMemCacheInfo(UpgradeMemberActivity instance, MemCacheInfo value) {
        instance.memCacheInfo = value;
    }

    /**
     * The UserRepository is stored under the field name userManager; the other three keep their
     * own names.
     */
    public static void injectUserRepository(UpgradeMemberActivity instance, UserRepository value) {
        instance.userManager = value;
    }
}
