/*
 * Turns app files into content URIs that other apps can be granted access to.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * content:// URIs for the app's files, through the FileProvider the manifest declares (paths in
 * res/xml/file_paths.xml), so that other apps such as the package installer may read them.
 */
public final class FileUriUtil {
    /**
     * Must equal the authority of the FileProvider declared in the manifest.
     */
    public static final String AUTHORITY = "com.teredy.whereis.fileprovider";

    public static Uri getUriForFile(Context context, File file) {
        // A file outside the configured paths makes FileProvider throw IllegalArgumentException.
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }
}
