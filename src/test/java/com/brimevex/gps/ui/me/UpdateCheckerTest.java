/*
 * Runs UpdateChecker against a loopback back end and watches what reaches the user. Each test gets
 * a fresh server and a bare Robolectric activity from setUp. publish uploads APK as a release with
 * a chosen version code and force flag, and check starts the checker and drains the main looper.
 * The outcome is read from Robolectric's shadows: the latest alert dialog, the next started
 * activity, the notification manager, the latest toast and whether the screen is finishing. The
 * last test calls ApkInstaller directly on a file in the cache directory.
 */
package com.brimevex.gps.ui.me;

import static com.brimevex.gps.ui.me.MeSupport.app;
import static com.brimevex.gps.ui.me.MeSupport.clickDialogButton;
import static com.brimevex.gps.ui.me.MeSupport.idle;
import static com.brimevex.gps.ui.me.MeSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.update.ApkInstaller;
import app.update.UpdateChecker;
import backend.BackendServer;

/** The update check against the back end's answer: newer asks, downloads, checks the MD5, notifies and installs. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    /**
     * The bytes uploaded as the release; the MD5 test writes and hashes these same bytes.
     */
    static final byte[] APK = "a new build".getBytes();
    BackendServer server;
    Activity screen;

    @Before
    public void setUp() throws Exception {
        server = MeSupport.startBackend();
        // setup() takes the activity through create, start and resume, so dialogs can be shown on
        // it.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Posts the form fields the upload endpoint reads (note, version code, forceUp and release set
     * to true), with APK sent as app.apk.
     */
    void publish(int versionCode, boolean force) throws Exception {
        MeSupport.upload(server, "sys/appupdate/upload", "app.apk", APK,
                "note", String.valueOf(versionCode), "forceUp", String.valueOf(force), "release", "true");
    }

    /**
     * The tests still waitFor the dialog after this, because it appears only once the back end has
     * answered.
     */
    void check() {
        UpdateChecker.start(screen, false, true, false);
        idle();
    }

    @Test
    public void aNewerVersionIsDownloadedCheckedNotifiedAndOffered() throws Exception {
        // One above the running app's version code, so the release counts as newer.
        publish(AppUtils.getAppVersionCode() + 1, false);
        check();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // The install intent comes only after the download and MD5 check, so it is waited for;
        // peek leaves it in the queue for the next line to take.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        // Channel "1" must exist and must not be turned off, or the download notification would be
        // blocked.
        assertNotEquals(NotificationManager.IMPORTANCE_NONE, notifications.getNotificationChannel("1").getImportance());
        // Without force, accepting the update leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theSameVersionSaysNothing() throws Exception {
        // Sets the release directly with the app's own version code instead of uploading one, so
        // there is nothing newer.
        server.setUpdate(AppUtils.getAppVersionCode(), "1.0", "same", false);
        boolean[] asked = {false};
        // Records that the check request reached the server, so the silence asserted below cannot
        // come from a check that never ran.
        server.spy = r -> asked[0] |= r.getPath().startsWith("/sys/appupdate/checkNewVersion");
        check();
        waitFor(() -> asked[0]);
        // A further half second lets a late dialog or toast appear before the assertions.
        long settle = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settle);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void cancellingAForcedUpdateClosesTheScreen() throws Exception {
        publish(AppUtils.getAppVersionCode() + 1, true);
        check();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // Checked straight after the click, with no wait.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlyAFileMatchingTheMd5IsInstalled() throws Exception {
        File apk = new File(app().getCacheDir(), "app.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(APK);
        }
        String md5 = EncryptUtils.encryptMD5ToString(APK);
        // The lowercase hex digest matches the file written above.
        assertTrue(ApkInstaller.isMd5Match(apk, md5.toLowerCase()));
        // A digest that differs from the file's: installIfMatch returns false and starts nothing.
        assertFalse(ApkInstaller.installIfMatch(screen, apk, "00000000000000000000000000000000"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The digest in the form EncryptUtils returns is accepted too, and installing reports
        // true.
        assertTrue(ApkInstaller.installIfMatch(screen, apk, md5));
    }
}
