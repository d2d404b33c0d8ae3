/*
 * Tests the alarm notification settings screen against the test server. One test loads the
 * settings, toggles two of them by tapping their layouts, saves with the right-hand text and reads
 * the saved values back through the device API. The other stops the server first, so the load
 * fails, and checks that toggling still works and saving just closes the screen.
 */
package com.brimevex.gps.ui.actmap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brimevex.gps.ui.actmap.model.NotificationSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GpsAlarmNotifySettingsActivityTest extends DeviceScreenTest {

    @Test
    public void settingsAreLoadedToggledAndSaved() {
        GpsAlarmNotifySettingsActivity screen = open(GpsAlarmNotifySettingsActivity.class, new Intent());
        waitFor(() -> screen.notification != null);
        assertTrue(screen.onLineCheck.isChecked());
        assertTrue(screen.exitFenceCheck.isChecked());

        // Tapping a layout flips its check; saving closes the screen once done, and the read-back
        // shows the two tapped settings off while offline and fence-entry stay on.
        screen.onLineLayout.performClick();
        screen.exitFenceLayout.performClick();
        assertFalse(screen.onLineCheck.isChecked());
        screen.rightText.performClick();
        waitFor(screen::isFinishing);

        NotificationSetting saved = result(component.getDeviceApi().getNotificationSettings());
        assertFalse(saved.online);
        assertFalse(saved.geofenceOut);
        assertTrue(saved.offline);
        assertTrue(saved.geofenceIn);
    }

    @Test
    public void settingsThatFailToLoad() throws Exception {
        // With the server stopped the load fails with the network toast; toggles still work, and
        // save finishes the screen at once, so no wait is needed.
        server.shutdown();
        GpsAlarmNotifySettingsActivity screen = open(GpsAlarmNotifySettingsActivity.class, new Intent());
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        screen.onLineLayout.performClick();
        assertFalse(screen.onLineCheck.isChecked());
        screen.rightText.performClick();
        assertTrue(screen.isFinishing());
    }
}
