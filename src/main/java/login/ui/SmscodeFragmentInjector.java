/*
 * Places a UserRepository in the fragment's userManager field and a UserApi in its userApi field,
 * one static method per field.
 */
package login.ui;

import com.brimevex.gps.ui.login.SmscodeFragment;

import app.api.UserApi;
import user.session.UserRepository;

public final class SmscodeFragmentInjector {
    public static void injectUserRepository(SmscodeFragment instance, UserRepository value) {
        instance.userManager = value;
    }

    public static void injectUserApi(SmscodeFragment instance, UserApi value) {
        instance.userApi = value;
    }
}
