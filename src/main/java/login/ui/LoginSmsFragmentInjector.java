/*
 * Sets three fragment fields directly: UserRepository into userManager, UserApi into userApi and
 * Prefser into prefser. Each has its own static method, which overwrites any earlier value.
 */
package login.ui;

import com.brimevex.gps.ui.login.LoginSmsFragment;

import app.api.UserApi;
import user.session.UserRepository;
import storage.Prefser;

public final class LoginSmsFragmentInjector {
    public static void injectUserRepository(LoginSmsFragment instance, UserRepository value) {
        instance.userManager = value;
    }

    public static void injectUserApi(LoginSmsFragment instance, UserApi value) {
        instance.userApi = value;
    }

    public static void injectPrefser(LoginSmsFragment instance, Prefser value) {
        instance.prefser = value;
    }
}
