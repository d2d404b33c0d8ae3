/*
 * Static setter that DaggerAppComponent calls to store an AppConfigApi in a CooperationActivity's
 * field named infoApi, with no check on the value.
 */
package app.core.gps.ui.activity;

import app.api.AppConfigApi;
import com.brimevex.gps.ui.activity.CooperationActivity;

/** Sets the injected fields of CooperationActivity (DaggerAppComponent calls these). */
public final class CooperationActivityInjector {
    public static void injectAppConfigApi(CooperationActivity instance, AppConfigApi value) {
        instance.infoApi = value;
    }
}
