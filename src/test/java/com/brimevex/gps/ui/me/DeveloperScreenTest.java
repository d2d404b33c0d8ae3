/*
 * Drives the developer screen through the app's own screens. Each test starts the back-end
 * replacement and shuts it down in a finally block, so a failed assertion still frees the server.
 * The first test logs in and taps the profile's hidden view eight times. It hands the gesture
 * check's result back to the profile, then uses the system-UI buttons and the jump to the
 * server-address screen, where a new tracker address must reach the stored settings. The second
 * turns on the gzip box, uploads a version through the long-press form, and checks both the
 * compressed request and the version the back end then offers.
 */
package com.brimevex.gps.ui.me;

import static com.brimevex.gps.ui.me.MeSupport.app;
import static com.brimevex.gps.ui.me.MeSupport.component;
import static com.brimevex.gps.ui.me.MeSupport.idle;
import static com.brimevex.gps.ui.me.MeSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brimevex.gps.ui.activity.MyInfoActivity;
import com.brimevex.gps.ui.test.GestureLoginActivity;
import com.brimevex.gps.ui.test.ServerAddrMgrActivity;
import com.brimevex.gps.ui.test.TestActivity;
import com.teredy.whereis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import app.api.model.AppUpdateInfo;
import app.network.ServerSettings;
import backend.BackendServer;
import okhttp3.mockwebserver.RecordedRequest;
import storage.Prefser;

/** The developer screen (TestActivity), reached from the profile, against the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperScreenTest {

    @Test
    public void eightTapsAndTheGestureOpenItsButtonsAndTheServerScreen() throws Exception {
        // startBackend also writes the server's URL into the preferences, so it must run before
        // any screen in this test is built.
        BackendServer server = MeSupport.startBackend();
        try {
            openAndUse(server);
        } finally {
            server.shutdown();
        }
    }

    void openAndUse(BackendServer server) {
        MeSupport.logIn(server, "阿明");
        MyInfoActivity profile = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // Robolectric's settings shadow reports the overlay permission as granted from here on,
        // before the profile reacts to the taps.
        ShadowSettings.setCanDrawOverlays(true);
        // The hidden view needs eight clicks here. If that count opened nothing,
        // getNextStartedActivityForResult would be null and the next line would throw.
        for (int i = 0; i < 8; i++) {
            profile.binding.mTestView.performClick();
        }
        Intent gesture = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(GestureLoginActivity.class.getName(), gesture.getComponent().getClassName());
        // The gesture screen gets the exact intent the profile sent. Clicking the first child of
        // its content view completes the check, and receiveResult hands that screen's result code
        // back to the profile, which is what makes the profile start the developer screen.
        GestureLoginActivity check = Robolectric.buildActivity(GestureLoginActivity.class, gesture).setup().get();
        ((android.view.ViewGroup) check.findViewById(android.R.id.content)).getChildAt(0).performClick();
        shadowOf(profile).receiveResult(gesture, shadowOf(check).getResultCode(), null);
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), open.getComponent().getClassName());

        // btn6 must set exactly the layout-fullscreen and hide-navigation flags on contentView.
        // btn1 must then reset them to SYSTEM_UI_FLAG_VISIBLE (0). The order matters: the second
        // check only proves that btn1 undoes what btn6 set.
        TestActivity screen = Robolectric.buildActivity(TestActivity.class, open).setup().get();
        screen.findViewById(R.id.btn6).performClick();
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, screen.contentView.getSystemUiVisibility());
        screen.findViewById(R.id.btn1).performClick();
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, screen.contentView.getSystemUiVisibility());

        // Opening the address screen also finishes the developer screen, so the started intent is
        // read from the finishing screen's shadow.
        screen.findViewById(R.id.btn_debug_open).performClick();
        assertTrue(screen.isFinishing());
        Intent servers = shadowOf(screen).getNextStartedActivity();
        ServerAddrMgrActivity addresses = Robolectric.buildActivity(ServerAddrMgrActivity.class, servers).setup().get();
        // The base-URL field must show server.url(), which startBackend put into the preferences.
        assertEquals(server.url(), addresses.baseUrlEdit.getText().toString());
        // The save control is found by position, the fourth child (index 3) of the tracker field's
        // row. The assertion then reads the address back through ServerSettings from a new
        // Prefser, so it proves the value was stored and not only shown.
        addresses.trackerEdit.setText("127.0.0.1:7000");
        ((LinearLayout) addresses.trackerEdit.getParent()).getChildAt(3).performClick();
        assertEquals("127.0.0.1:7000", ServerSettings.getTrackerAddress(new Prefser(app())));
    }

    @Test
    public void gzipOnTheApkIsUploadedCompressedAndOffered() throws Exception {
        BackendServer server = MeSupport.startBackend();
        try {
            MeSupport.logIn(server, "阿明");
            // This screen is built directly with no intent, not reached through the profile as in
            // the first test.
            TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
            CheckBox gzip = screen.findViewById(R.id.gzip);
            // Ticking the gzip box must leave the session holder from the Dagger component
            // initialized.
            gzip.performClick();
            assertTrue(component().sessionHolderProvider.get().isInitialized());

            // The one-element array lets the lambda hand the request out. The spy sees every
            // request and keeps the latest one whose path starts with the upload path; any other
            // request leaves the earlier capture as it was.
            RecordedRequest[] upload = {null};
            server.spy = r -> upload[0] = r.getPath().startsWith("/sys/appupdate/upload") ? r : upload[0];
            // A long press, not a click, opens the upload form. idle() runs the main looper so the
            // dialog exists before getLatestAlertDialog is read.
            screen.findViewById(R.id.btn_update_app).performLongClick();
            idle();
            // Fields are found by position: child 0 takes the version code and child 2 is a check
            // box. With 900 and the box ticked, the back end must later offer versionCode 900 and
            // forceUpdate 1.
            LinearLayout form = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
            ((EditText) form.getChildAt(0)).setText("900");
            ((CheckBox) form.getChildAt(2)).setChecked(true);
            MeSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);

            // The upload leaves the main thread, so the test polls until the spy has caught it.
            waitFor(() -> upload[0] != null);
            assertEquals("gzip", upload[0].getHeader("Content-Encoding"));
            AppUpdateInfo[] offered = {null};
            // Asking with version code 0 makes any uploaded version count as newer. Errors are
            // ignored, so a failing call ends in waitFor giving up rather than in a stack trace
            // here.
            component().getAppUpdateApi().checkNewVersion(app().getPackageName(), 0, true, false).subscribe(u -> offered[0] = u, e -> { });
            waitFor(() -> offered[0] != null);
            assertEquals(900, (int) offered[0].getVersionCode());
            assertEquals(1, (int) offered[0].getForceUpdate());
        } finally {
            server.shutdown();
        }
    }
}
