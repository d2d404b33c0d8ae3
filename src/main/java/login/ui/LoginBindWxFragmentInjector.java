package login.ui;

import com.brimevex.gps.ui.login.LoginBindWxFragment;

import app.api.UserApi;
import user.session.UserRepository;

public final class LoginBindWxFragmentInjector {
    /**
     * The UserRepository is stored in the field named loginApi, not userManager.
     */
    public static void injectCallback(LoginBindWxFragment inspector, UserRepository caller) {
        inspector.loginApi = caller;
    }

    public static void injectHelper(LoginBindWxFragment inspector, UserApi caller) {
        inspector.userApi = caller;
    }
}
