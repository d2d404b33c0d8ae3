package login.ui;

import com.brimevex.gps.ui.login.SmscodeFragment;

import app.api.UserApi;
import user.session.UserRepository;

public final class SmscodeFragmentInjector {
    /**
     * Writes userManager only; injectHelper writes userApi, and either may run first.
     */
    public static void injectCallback(SmscodeFragment inspector, UserRepository caller) {
        inspector.userManager = caller;
    }

    public static void injectHelper(SmscodeFragment inspector, UserApi caller) {
        inspector.userApi = caller;
    }
}
