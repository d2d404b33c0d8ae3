/*
 * Static setter that DaggerAppComponent calls to store a UserRepository in a GuidActivity's field
 * named userManager, unchecked.
 */
package app.core.gps.ui.activity;

import com.brimevex.gps.ui.activity.GuidActivity;
import user.session.UserRepository;

/** Sets the injected fields of GuidActivity (DaggerAppComponent calls these). */
public final class GuidActivityInjector {
    public static void injectUserRepository(GuidActivity instance, UserRepository value) {
        instance.userManager = value;
    }
}
