/*
 * Static helpers that check a downloaded APK against an expected MD5 and then open the system
 * installer for it.
 */
package app.update;

import android.content.Context;
import android.content.Intent;

import app.util.FileUriUtil;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class ApkInstaller {

    public static boolean isMd5Match(File apkFile, String md5) {
        String checksum = FileUtils.getFileMD5ToString(apkFile);
        // Hex digests are compared ignoring case, and a null expected md5 makes the result false.
        return checksum.equalsIgnoreCase(md5);
    }

    public static Intent buildInstallIntent(Context context, File packageFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        //设置intent的DATA和TYPE属性
        try {
            // A failure while building the URI is only logged, so the intent is then returned
            // without data or type.
            intent.setDataAndType(FileUriUtil.getUriForFile(context, packageFile), "application/vnd.android.package-archive");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置FLAG
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // NEW_TASK allows starting it from a non-Activity context, and the grant flags give the
        // installer access to the content URI.
        return intent;
    }

    /**
     * True means the installer activity was started, not that installation finished; an MD5
     * mismatch or a failed launch returns false.
     */
    public static boolean installIfMatch(Context context, File file, String md5) {
        if (!isMd5Match(file, md5)) {
            return false;
        }
        try {
            context.startActivity(buildInstallIntent(context, file));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
