package login.ui;

import com.brimevex.gps.ui.login.SetPwdFragment;

import app.api.UserApi;
import user.session.UserRepository;

public final class SetPwdFragmentInjector {
    /**
     * Each method writes its own field, so the two can run in either order.
     */
    public static void injectCallback(SetPwdFragment inspector, UserRepository caller) {
        inspector.userManager = caller;
    }

    public static void injectHelper(SetPwdFragment inspector, UserApi caller) {
        inspector.userApi = caller;
    }
}
