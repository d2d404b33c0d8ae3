package login.model;

import com.brimevex.gps.ui.home.MyFragment;

import app.api.AppConfigApi;
import app.api.UserApi;
import user.session.UserRepository;

/**
 * Each method writes one reference straight into a MyFragment field, with no null check.
 */
public final class MyFragmentInjector {
    public static void injectInfoApi(MyFragment inspector, AppConfigApi caller) {
        inspector.infoApi = caller;
    }

    public static void injectUserManager(MyFragment inspector, UserRepository caller) {
        inspector.userManager = caller;
    }

    public static void injectUserApi(MyFragment inspector, UserApi caller) {
        inspector.userApi = caller;
    }
}
