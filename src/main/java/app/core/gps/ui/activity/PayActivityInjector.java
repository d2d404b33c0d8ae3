/*
 * Static setters that DaggerAppComponent calls to give a PayActivity its UserRepository and
 * PayApi; each is a plain field write with no check.
 */
package app.core.gps.ui.activity;

import app.api.PayApi;
import com.brimevex.gps.ui.activity.PayActivity;
import user.session.UserRepository;

/** Sets the injected fields of PayActivity (DaggerAppComponent calls these). */
public final class PayActivityInjector {
    public static void injectUserRepository(PayActivity instance, UserRepository value) {
        instance.userRepository = value;
    }

    public static void injectPayApi(PayActivity instance, PayApi value) {
        instance.payApi = value;
    }
}
