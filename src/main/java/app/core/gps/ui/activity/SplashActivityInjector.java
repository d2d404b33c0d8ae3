/*
 * Static setters that DaggerAppComponent calls to give a SplashActivity its ConfigApi,
 * MemCacheInfo and Prefser by direct field writes.
 */
package app.core.gps.ui.activity;

import app.api.ConfigApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.activity.SplashActivity;
import storage.Prefser;

/** Sets the injected fields of SplashActivity (DaggerAppComponent calls these). */
public final class SplashActivityInjector {
    /**
     * Each field has a different name from its type: the ConfigApi becomes adConfigApi, the
     * MemCacheInfo userInfoCache and the Prefser preferences.
     */
    public static void injectConfigApi(SplashActivity instance, ConfigApi value) {
        instance.adConfigApi = value;
    }

    public static void injectMemCacheInfo(SplashActivity instance, MemCacheInfo value) {
        instance.userInfoCache = value;
    }

    public static void injectPrefser(SplashActivity instance, Prefser value) {
        instance.preferences = value;
    }
}
