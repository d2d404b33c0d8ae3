/*
 * Static setter that DaggerAppComponent calls to store an AppConfigApi in an AddLocationActivity's
 * appConfigApi field, with no check on the value.
 */
package app.core.gps.ui.activity;

import app.api.AppConfigApi;
import com.brimevex.gps.ui.activity.AddLocationActivity;

/** Sets the injected fields of AddLocationActivity (DaggerAppComponent calls these). */
public final class AddLocationActivityInjector {
    public static void injectAppConfigApi(AddLocationActivity instance, AppConfigApi value) {
        instance.appConfigApi = value;
    }
}
