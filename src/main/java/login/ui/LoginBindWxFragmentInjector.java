/*
 * Writes a UserRepository into userManager and a UserApi into userApi on the fragment; the two
 * setters are independent and can run in either order.
 */
package login.ui;

import com.brimevex.gps.ui.login.LoginBindWxFragment;

import app.api.UserApi;
import user.session.UserRepository;

public final class LoginBindWxFragmentInjector {
    public static void injectUserRepository(LoginBindWxFragment instance, UserRepository value) {
        instance.userManager = value;
    }

    public static void injectUserApi(LoginBindWxFragment instance, UserApi value) {
        instance.userApi = value;
    }
}
