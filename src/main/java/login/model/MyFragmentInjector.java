/*
 * Assigns dependencies straight into MyFragment's fields, one static method per field. The field
 * names differ from the types: AppConfigApi goes into infoApi and UserRepository into userManager.
 */
package login.model;

import com.brimevex.gps.ui.home.MyFragment;

import app.api.AppConfigApi;
import app.api.UserApi;
import user.session.UserRepository;

public final class MyFragmentInjector {
    public static void injectAppConfigApi(MyFragment instance, AppConfigApi value) {
        instance.infoApi = value;
    }

    public static void injectUserRepository(MyFragment instance, UserRepository value) {
        instance.userManager = value;
    }

    public static void injectUserApi(MyFragment instance, UserApi value) {
        instance.userApi = value;
    }
}
