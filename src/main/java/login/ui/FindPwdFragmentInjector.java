/*
 * Stores the given UserApi directly in the fragment's userApi field.
 */
package login.ui;

import com.brimevex.gps.ui.login.FindPwdFragment;

import app.api.UserApi;

public final class FindPwdFragmentInjector {
    public static void injectUserApi(FindPwdFragment instance, UserApi value) {
        instance.userApi = value;
    }
}
