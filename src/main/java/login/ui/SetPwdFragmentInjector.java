/*
 * Assigns a UserRepository to userManager and a UserApi to userApi on the fragment, each through a
 * separate static setter.
 */
package login.ui;

import com.brimevex.gps.ui.login.SetPwdFragment;

import app.api.UserApi;
import user.session.UserRepository;

public final class SetPwdFragmentInjector {
    public static void injectUserRepository(SetPwdFragment instance, UserRepository value) {
        instance.userManager = value;
    }

    public static void injectUserApi(SetPwdFragment instance, UserApi value) {
        instance.userApi = value;
    }
}
