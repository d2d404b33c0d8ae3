/*
 * Passes the Application to the utility library's Utils.init so that its helpers have a context to
 * use.
 */
package app.util;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Hands the application to the utility library, whose helpers (app version, files, ...) need it.
 */
public final class AppUtils {

    public static void init(Application app) {
        Utils.init(app);
    }
}
