// Stand-in for ru.alexbykov:nopermission (PermissionHelper), which the Maven registry does not serve: a small working
// replacement on Android's own runtime-permission API (check, request, result callbacks, app settings page).
package ru.alexbykov.nopermission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    static final int REQUEST_CODE = 0x5E7;

    private final Activity activity;
    private String[] permissions = new String[0];
    private Runnable successAction;
    private Runnable deniedAction;
    private Runnable neverAskAgainAction;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public PermissionHelper check(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper onSuccess(Runnable action) {
        successAction = action;
        return this;
    }

    public PermissionHelper onDenied(Runnable action) {
        deniedAction = action;
        return this;
    }

    public PermissionHelper onNeverAskAgain(Runnable action) {
        neverAskAgainAction = action;
        return this;
    }

    /** Calls onSuccess at once when everything is granted, otherwise asks the user. */
    public void run() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return;
            }
        }
        runIfSet(successAction);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (grantResults.length == 0) {
            runIfSet(deniedAction);
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                boolean neverAsk = neverAskAgainAction != null
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                runIfSet(neverAsk ? neverAskAgainAction : deniedAction);
                return;
            }
        }
        runIfSet(successAction);
    }

    public void startApplicationSettingsActivity() {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    private static void runIfSet(Runnable action) {
        if (action != null) {
            action.run();
        }
    }
}
