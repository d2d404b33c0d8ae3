/*
 * Tests the device detail screen against the back end: which fields it shows and which screens its
 * entries open. It also tests how those entries change for the user's own phone and for another
 * user's phone. Each test seeds the server with a device or user, opens the screen through detail,
 * then clicks layouts and checks the next started Intent, a dialog or a toast. The call test also
 * opens a second websocket so that the friend counts as online.
 */
package com.brimevex.gps.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dds.core.voip.CallSingleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.util.DateUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

@RunWith(RobolectricTestRunner.class)
public class GpsDeviceDetailActivityTest extends DeviceScreenTest {
    /**
     * An IMEI-style id for a car device, and a second phone number that is used both as a user
     * account and as a device id.
     */
    static final String CAR = "860000000000001";
    static final String FRIEND = "13800000002";

    @Test
    public void showsTheDeviceFieldsAndOpensItsCommandAndFenceScreens() {
        // Puts the car into PHONE's device list under the name "车1", so the detail screen can load
        // it.
        server.addDevice(PHONE, CAR, "车1");
        long time = 1700000000000L;
        // Speed 36 is the value that later appears as "36km/h". The latitude and longitude are
        // chosen so their decimal forms, "30.5" and "114.25", can be matched exactly.
        server.addPosition(CAR, 30.5, 114.25, 36, 90, time, null);
        GpsDeviceDetailActivity screen = detail(CAR);
        // The screen fills its fields after a network fetch, so this waits for the speed text
        // before reading any of them.
        waitFor(() -> texts(screen.binding.getRoot()).contains("36km/h"));
        List<String> shown = texts(screen.binding.getRoot());
        assertTrue(shown.contains(CAR));
        assertTrue(shown.contains("30.5"));
        assertTrue(shown.contains("114.25"));
        // The expected time is formatted with the same DateUtils call, so the time zone and
        // pattern match whatever the screen uses.
        assertTrue(shown.contains(DateUtils.formatDate(new java.util.Date(time))));
        assertTrue(shown.contains("0km"));

        screen.binding.commandLayout.performClick();
        Intent commands = nextStarted();
        assertEquals(CommandActivity.class.getName(), commands.getComponent().getClassName());
        assertEquals(CAR, commands.getStringExtra("deviceImei"));
        screen.binding.fenceLayout.performClick();
        Intent fences = nextStarted();
        assertEquals(CarFencesActivity.class.getName(), fences.getComponent().getClassName());
        // The default 0 makes a missing showType extra fail the comparison rather than pass by
        // chance.
        assertEquals(CarFencesActivity.TYPE_FENCE_SETTING, fences.getIntExtra("showType", 0));

        // Another device's track is for members.
        screen.binding.travelLayout.performClick();
        // A null next activity shows that the click started nothing; instead it raised the dialog
        // checked on the next line.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("您未解锁此功能，是否去开启会员？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void ownPhoneOpensItsTrackAndHidesTheOtherEntries() {
        // Opening the screen for PHONE itself hides the command, fence, call and video entries,
        // and leaves the track entry free to use.
        GpsDeviceDetailActivity screen = detail(PHONE);
        assertEquals(View.GONE, screen.binding.commandLayout.getVisibility());
        assertEquals(View.GONE, screen.binding.fenceLayout.getVisibility());
        assertEquals(View.GONE, screen.binding.callLayout.getVisibility());
        assertEquals(View.GONE, screen.binding.videoLayout.getVisibility());
        screen.binding.travelLayout.performClick();
        Intent track = nextStarted();
        assertEquals(CarsTravelActivity.class.getName(), track.getComponent().getClassName());
        assertEquals(PHONE, track.getStringExtra("deviceImei"));
    }

    @Test
    public void callAndVideoReachTheOtherPhoneOnlyWhileItIsOnline() throws Exception {
        // FRIEND becomes both a log-in account and a device in PHONE's list, so the screen treats
        // it as another user's phone.
        server.addUser(FRIEND, "123456", "朋友");
        server.addDevice(PHONE, FRIEND, "朋友");
        GpsDeviceDetailActivity screen = detail(FRIEND);
        screen.binding.callLayout.performClick();
        // No websocket for FRIEND is open yet, so a call attempt only produces the offline toast.
        waitFor(() -> "对方不在线".equals(ShadowToast.getTextOfLatestToast()));

        // Connects as a raw client whose URL ends in "friendPhone". That path segment comes back
        // later as the call's targetId.
        WebSocket friend = new OkHttpClient().newWebSocket(new Request.Builder().url(server.wsUrl() + "friendPhone").build(),
                new WebSocketListener() {
                });
        // The socket only counts for FRIEND after it sends the token; until then the server lists
        // no websocket id for that user.
        friend.send("token:" + server.token(FRIEND));
        // Polls the app's own device API until the server reports FRIEND's websocket id, so the
        // video click sees the friend online.
        waitFor(() -> !result(component.getDeviceApi().getWsIds(FRIEND)).isEmpty());
        screen.binding.videoLayout.performClick();
        Intent call = nextStarted();
        assertEquals(CallSingleActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("friendPhone", call.getStringExtra("targetId"));
        assertTrue(call.getBooleanExtra("video", false));
        // Closes with code 1000, a normal closure, so the server drops the session before the next
        // test.
        friend.close(1000, null);
    }

    /**
     * The screen reads the device from the "imei" extra; "name" only supplies a title.
     */
    private GpsDeviceDetailActivity detail(String imei) {
        return open(GpsDeviceDetailActivity.class, new Intent().putExtra("imei", imei).putExtra("name", "设备"));
    }
}
