/*
 * Writes the given UserRepository straight into the fragment's userManager field.
 */
package login.ui;

import com.brimevex.gps.ui.login.LoginPwdFragment;

import user.session.UserRepository;

public final class LoginPwdFragmentInjector {
    public static void injectUserRepository(LoginPwdFragment instance, UserRepository value) {
        instance.userManager = value;
    }
}
