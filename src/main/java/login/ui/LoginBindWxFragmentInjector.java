package login.ui;

import com.brimevex.gps.ui.login.LoginBindWxFragment;

import app.api.UserApi;
import user.session.UserRepository;

public final class LoginBindWxFragmentInjector {
    /**
     * The UserRepository is stored in the field named loginApi, not userManager.
     */
    public static void injectUserRepository(LoginBindWxFragment instance, UserRepository value) {
        instance.loginApi = value;
    }

    public static void injectUserApi(LoginBindWxFragment instance, UserApi value) {
        instance.userApi = value;
    }
}
