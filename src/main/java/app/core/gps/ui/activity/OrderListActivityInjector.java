/*
 * Static setters that DaggerAppComponent calls to give an OrderListActivity its PayApi and
 * UserRepository by direct field writes.
 */
package app.core.gps.ui.activity;

import app.api.PayApi;
import com.brimevex.gps.ui.activity.OrderListActivity;
import user.session.UserRepository;

/** Sets the injected fields of OrderListActivity (DaggerAppComponent calls these). */
public final class OrderListActivityInjector {
    public static void injectPayApi(OrderListActivity instance, PayApi value) {
        instance.payApi = value;
    }

    /**
     * The UserRepository is stored in the field named userManager.
     */
    public static void injectUserRepository(OrderListActivity instance, UserRepository value) {
        instance.userManager = value;
    }
}
