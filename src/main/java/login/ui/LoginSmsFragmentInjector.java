package login.ui;

import com.brimevex.gps.ui.login.LoginSmsFragment;

import app.api.UserApi;
import user.session.UserRepository;
import storage.Prefser;

public final class LoginSmsFragmentInjector {
    public static void injectCallback(LoginSmsFragment inspector, UserRepository caller) {
        inspector.userManager = caller;
    }

    public static void injectHelper(LoginSmsFragment inspector, UserApi caller) {
        inspector.userApi = caller;
    }

    /**
     * Despite the method name, this stores a Prefser into the prefser field.
     */
    public static void injectWxApi(LoginSmsFragment inspector, Prefser caller) {
        inspector.prefser = caller;
    }
}
