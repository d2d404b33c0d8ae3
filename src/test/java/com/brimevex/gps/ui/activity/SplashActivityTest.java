/*
 * Runs the splash screen on a first and a second start against a fresh back end. The first start
 * shows a consent dialog whose two links open the web screen and whose agree button opens the map
 * screen; a later start goes straight to the map screen with no dialog. startBackend reinitialises
 * ARouter on this test's application, points the app at the server and makes AndPermission's
 * bridge service bindable, so the main screen can start under Robolectric. nextStartedActivity
 * polls because screens are started after network answers or from ARouter's pool.
 */
package com.brimevex.gps.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.gps.ui.actmap.Cars2MapActivity;
import com.brimevex.gps.ui.mall.WebActivity;
import com.yanzhenjie.permission.bridge.BridgeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.network.ServerSettings;
import backend.BackendServer;
import storage.Prefser;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * JUnit builds a new instance for each test, so this is always the current test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // ARouter's statics still hold an earlier test's Application: start it on this one, as Gps180App did
        ARouter.getInstance().destroy();
        ARouter.init(app);
        backend = new BackendServer().start();
        // The base URL is written before any activity is built, so the splash screen's requests
        // reach this server.
        new Prefser(app).put(ServerSettings.BASE_URL, backend.url());
        // Android binds AndPermission's bridge service for the main screen's permission request
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BridgeService.class),
                Robolectric.setupService(BridgeService.class).onBind(null));
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    @Test
    public void firstStartAsksConsentThenOpensTheMainScreenAndTheNextStartDoesNotAsk() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // setup() shows the consent dialog synchronously, so the latest dialog is the consent
        // dialog.
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // its two agreement links open the web screen
        TextView content = findText(privacy.getWindow().getDecorView(), "《隐私政策》");
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(content);
            // Each link click starts WebActivity. Taking the intent from the queue here means the
            // next check sees only the next start.
            assertEquals(WebActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        }
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 同意
        // Agreeing starts the main map screen; the second start below shows the consent was kept.
        Intent main = nextStartedActivity();
        assertEquals(Cars2MapActivity.class.getName(), main.getComponent().getClassName());
        // the main screen opens logged out
        assertFalse(Robolectric.buildActivity(Cars2MapActivity.class, main).setup().get().isFinishing());

        // Without clearing, getLatestDialog would still return the first dialog and the old
        // intents would still be queued, so the second start's checks would see the first start's
        // effects.
        ShadowDialog.reset();
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(Cars2MapActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // No dialog on the second start shows the consent was stored.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * A depth-first search that returns the first TextView whose text contains part, or null if
     * none does.
     */
    private static TextView findText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), part);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits for what the screen starts (after the back end's answer or from ARouter's thread pool). */
    private Intent nextStartedActivity() throws InterruptedException {
        // Up to 100 rounds of idling plus a 50 ms sleep, about five seconds in all, before giving
        // up with null.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }
}
