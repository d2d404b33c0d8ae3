/*
 * Static setter that DaggerAppComponent calls to write an AppConfigApi straight into an
 * AboutActivity's field.
 */
package app.core.gps.ui.activity;

import app.api.AppConfigApi;
import com.brimevex.gps.ui.activity.AboutActivity;

/** Sets the injected fields of AboutActivity (DaggerAppComponent calls these). */
public final class AboutActivityInjector {
    public static void injectAppConfigApi(AboutActivity instance, AppConfigApi value) {
        instance.appConfigApi = value;
    }
}
