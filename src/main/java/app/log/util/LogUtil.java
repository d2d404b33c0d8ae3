/*
 * Sends every message to Android's debug log under the fixed tag LogUtil.
 */
package app.log.util;

import android.util.Log;

/** The app's debug log. */
public final class LogUtil {
    public static void debug(String message) {
        Log.d("LogUtil", message);
    }
}
