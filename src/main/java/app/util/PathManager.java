/*
 * Resolves directories under the app's external files area through the application context from
 * Utils. The log directory is resolved once, when the class is first loaded; the download
 * directory is resolved on every call.
 */
package app.util;

import android.os.Environment;

import com.blankj.utilcode.util.Utils;

/**
 * Where the app keeps its files: the app-specific external storage, which needs no permission and
 * which FileProvider serves (external-files-path).
 */
public final class PathManager {
    public static final String logDir = Utils.getApp().getExternalFilesDir("log").getPath();

    public static String getDownloadDir() {
        return Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
    }
}
