package login.model;

import com.brimevex.gps.ui.home.MyFragment;

import app.api.AppConfigApi;
import app.api.UserApi;
import user.session.UserRepository;

/**
 * Each method writes one reference straight into a MyFragment field, with no null check.
 */
public final class MyFragmentInjector {
    public static void injectCallbackC(MyFragment inspector, AppConfigApi caller) {
        inspector.infoApi = caller;
    }

    public static void injectCallbackD2(MyFragment inspector, UserRepository caller) {
        inspector.userManager = caller;
    }

    public static void injectCallbackH2(MyFragment inspector, UserApi caller) {
        inspector.userApi = caller;
    }
}
