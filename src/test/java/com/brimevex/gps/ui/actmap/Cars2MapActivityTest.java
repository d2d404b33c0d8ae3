/*
 * Drives the main map screen under Robolectric against the test server, from a logged-out launch
 * through login, pushed positions, menus, invitations, messages and logout. Each test seeds the
 * server with a device and a position, opens the activity, then clicks views or posts event-bus
 * events. It then polls with waitFor until the screen's markers, its devices map or its labels
 * change. Login happens either before the screen opens, or while it is open through the login
 * screen or a posted LoginEvent, and the tests check that the screen follows each change. The
 * helpers slide and move let the drawer animation run and deliver single position pushes over the
 * event bus.
 */
package com.brimevex.gps.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.app.core.event.LoginEvent;
import com.app.core.event.LogoutEvent;
import com.brimevex.common.bus.EventBus;
import com.brimevex.gps.ui.actmap.model.Device;
import com.brimevex.gps.ui.login.LoginActivity;
import com.brimevex.gps.ui.login.LoginFlowTest;
import com.brimevex.gps.ui.login.LoginPwdFragment;
import com.teredy.whereis.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.core.event.NewMessageEvent;
import com.brimevex.gps.ui.activity.ManagePersonActivity;
import com.brimevex.gps.ui.activity.MessageCenterActivity;
import com.google.gson.JsonParser;

import api.model.PositionWrapper;
import app.dialog.CommonDialog;
import app.session.SessionManager;
import app.track.model.DevicePosition;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.gps.ui.map.util.CoordinateTransform;

@RunWith(RobolectricTestRunner.class)
public class Cars2MapActivityTest extends MapScreenTest {

    /**
     * Opens the map screen with no intent and waits until its map object exists, because the tests
     * read activity.map, its markers and its marker click listener straight away.
     */
    Cars2MapActivity open() {
        Cars2MapActivity activity = open(Cars2MapActivity.class, null);
        waitFor(() -> activity.map != null);
        return activity;
    }

    @Test
    public void theUsersDevicesFromLogInToLogOut() {
        // The server knows one device, CAR, under PHONE, with a position stamped now, so that it
        // can be drawn once the user is logged in.
        server.addDevice(PHONE, CAR, "小车");
        server.addPosition(CAR, 30.5, 104.0, 10, 90, System.currentTimeMillis(), null);
        // Opened logged out, the label shows its idle text, no marker is drawn, and the menu
        // button leads to the login screen instead of the drawer.
        Cars2MapActivity activity = open();
        assertEquals("添加定位", activity.binding.getViewModel().addLocationText.get());
        assertTrue(activity.map.markers.isEmpty());
        activity.binding.btnMenu.performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        // After logging in, the LoginEvent is what the open screen reacts to; the wait then polls
        // until the device list has loaded and the car's marker exists.
        logIn();
        EventBus.getDefault().post(new LoginEvent());
        waitFor(() -> activity.markers.containsKey(CAR));
        // the phone itself has no position yet: two devices, one marker
        assertEquals("正在定位2人", activity.binding.getViewModel().addLocationText.get());
        Marker marker = activity.markers.get(CAR);
        // Markers sit at the server coordinates passed through CoordinateTransform.convertLatLng,
        // so the expected point is converted the same way rather than compared with the raw 30.5,
        // 104.0.
        assertEquals(CoordinateTransform.convertLatLng(activity, new LatLng(30.5, 104.0)), marker.getPosition());

        // Clicking the marker fills its info window with the device name; tapping the tip layout
        // starts the follow screen with the whole Device as the serializable extra "device", whose
        // imei must be CAR.
        activity.map.markerClickListener.onMarkerClick(marker);
        assertEquals("小车", ((TextView) marker.infoWindow.findViewById(R.id.userName)).getText().toString());
        marker.infoWindow.findViewById(R.id.markerTipLayout).performClick();
        Intent follow = started();
        assertEquals(SelectCars2MapActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals(CAR, ((Device) follow.getSerializableExtra("device")).imei);

        // The session is cleared before LogoutEvent is posted, so the screen handles the event in
        // a logged-out state; the wait polls until every marker is gone and the label is idle
        // again.
        activity.userSession.clearSession();
        EventBus.getDefault().post(new LogoutEvent());
        waitFor(() -> activity.map.markers.isEmpty());
        assertEquals("添加定位", activity.binding.getViewModel().addLocationText.get());
    }

    @Test
    public void pushesReachTheScreenOnceTheUserLogsInThere() {
        server.addDevice(PHONE, CAR, "小车");
        server.addPosition(CAR, 30.5, 104.0, 10, 90, System.currentTimeMillis(), null);
        Cars2MapActivity activity = open();
        // Clearing the stored socket first lets the wait below tell when the GPS service has
        // opened a socket of its own.
        SessionManager.getInstance().setWebSocket(null);
        runGpsService();
        waitFor(() -> SessionManager.getInstance().webSocket != null); // opened logged out: its token was empty
        activity.binding.btnMenu.performClick();
        // The login goes through the real login screen, started by the menu button's intent, so it
        // happens inside the app while the map screen stays open.
        LoginPwdFragment pwd = LoginFlowTest.toPasswordScreen(open(LoginActivity.class, started()));
        pwd.binding.mobileInput.setText(PHONE);
        pwd.binding.passwordInput.setText(PASSWORD);
        LoginFlowTest.click(pwd.binding.loginButton);
        waitFor(() -> activity.markers.containsKey(CAR));

        // the app's next ping is answered with another request for its token, which it now has
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Waiting for server.pushReady(PHONE) makes sure the socket holds the token before the new
        // position is added, so the marker's move to the converted 30.6, 104.1 arrives as a push,
        // not a reload.
        waitFor(() -> server.pushReady(PHONE));
        server.addPosition(CAR, 30.6, 104.1, 10, 90, System.currentTimeMillis(), null);
        LatLng moved = CoordinateTransform.convertLatLng(activity, new LatLng(30.6, 104.1));
        waitFor(() -> moved.equals(activity.markers.get(CAR).getPosition()));
    }

    @Test
    public void drawerPopupMyLocationAndMenu() {
        server.addDevice(PHONE, CAR, "小车");
        server.addPosition(CAR, 30.5, 104.0, 10, 90, System.currentTimeMillis(), null);
        // Here logIn runs before the screen opens, so it starts logged in and the menu button
        // opens the drawer instead of the login screen.
        logIn();
        Cars2MapActivity activity = open();
        waitFor(() -> activity.markers.containsKey(CAR));

        activity.binding.btnMenu.performClick();
        slide(activity);
        assertTrue(activity.binding.drawerLayout.isDrawerOpen(Gravity.LEFT));
        activity.binding.leftDrawerContent.personLayout.performClick();
        assertEquals(ManagePersonActivity.class.getName(), started().getComponent().getClassName());
        // Back closes the drawer, and a second slide lets the closing animation finish before
        // isDrawerOpen is checked.
        activity.onBackPressed();
        slide(activity);
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(Gravity.LEFT));

        activity.binding.btnMore.performClick();
        // The overflow popup is read as the application's latest popup window; each item starts a
        // screen, so the more button is clicked again before the second item.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.messageCenterLayout).performClick();
        assertEquals(MessageCenterActivity.class.getName(), started().getComponent().getClassName());
        activity.binding.btnMore.performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gpsNotificationLayout).performClick();
        Intent events = started();
        assertEquals(GpsEventsActivity.class.getName(), events.getComponent().getClassName());
        // The events screen is opened with showType 3 and the IMEI of the device currently
        // selected on the map.
        assertEquals(3, events.getIntExtra("showType", 0));
        assertEquals(activity.selectedImei, events.getStringExtra("deviceImei"));

        // The my-location button opens the detail screen for the user's own phone, PHONE, not for
        // the selected car.
        activity.binding.btnMyLocation.performClick();
        Intent detail = started();
        assertEquals(GpsDeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(PHONE, detail.getStringExtra("imei"));

        // Options menu items are clicked through the activity's shadow; fences opens with showType
        // 1, and the event item also passes showType 1.
        shadowOf(activity).clickMenuItem(R.id.action_fences);
        Intent fences = started();
        assertEquals(CarFencesActivity.class.getName(), fences.getComponent().getClassName());
        assertEquals(1, fences.getIntExtra("showType", 0));
        shadowOf(activity).clickMenuItem(R.id.action_device_management); // no screen has this route
        shadowOf(activity).clickMenuItem(R.id.action_event);
        assertEquals(1, started().getIntExtra("showType", 0));
    }

    @Test
    public void reportToggleForAMemberAndTheMemberOfferOtherwise() {
        logIn();
        Cars2MapActivity activity = open();
        // A logged-in non-member sees the close-reporting label; tapping it only raises the
        // membership offer dialog and leaves the label as it was.
        assertEquals("关闭上报", activity.binding.btnReport.getText().toString());
        activity.binding.btnReport.performClick();
        assertEquals("您未解锁此功能，是否去开启会员？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("关闭上报", activity.binding.btnReport.getText().toString());

        // The membership set on the server reaches the app through refreshUserInfo, awaited with a
        // one-slot array because the lambda cannot assign a local variable.
        server.makeMember(PHONE, 30);
        boolean[] refreshed = {false};
        activity.userRepository.refreshUserInfo().subscribe(user -> refreshed[0] = true);
        waitFor(() -> refreshed[0]);
        // As a member each tap flips the label; the off state is stored as false under
        // REPORT_STATUS, which the read defaults to true.
        activity.binding.btnReport.performClick();
        assertEquals("开启上报", activity.binding.btnReport.getText().toString());
        assertFalse(activity.preferences.get("REPORT_STATUS", Boolean.class, Boolean.TRUE));
        activity.binding.btnReport.performClick();
        assertEquals("关闭上报", activity.binding.btnReport.getText().toString());
    }

    @Test
    public void aShareCodeOnTheClipboardLeadsToTheInvitation() throws Exception {
        String friend = "13900000002";
        server.addUser(friend, PASSWORD, "老王");
        // The friend's share code is fetched straight from the server's sharemsg/startShare
        // endpoint with the friend's token and read from the JSON "data" field.
        Request startShare = new Request.Builder().url(server.url() + "sharemsg/startShare").header("token", server.token(friend)).build();
        String code;
        try (okhttp3.Response response = new OkHttpClient().newCall(startShare).execute()) {
            code = JsonParser.parseString(response.body().string()).getAsJsonObject().get("data").getAsString();
        }
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", code));
        logIn();
        Cars2MapActivity activity = open();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        CommonDialog invitation = (CommonDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("老王邀请你成为好友，是否同意？", shadowOf(invitation).getMessage().toString());
        // Accepting shows the success toast; DeviceListChangedEvent then makes the screen reload
        // its devices, and the wait polls for the friend's number among them.
        invitation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "添加好友成功!".equals(ShadowToast.getTextOfLatestToast()));
        EventBus.getDefault().post(new com.app.core.event.DeviceListChangedEvent());
        waitFor(() -> activity.devices.containsKey(friend));
    }

    @Test
    public void aNewMessagePushLeadsToItsDialog() {
        logIn();
        Cars2MapActivity activity = open();
        List<String> arrived = new ArrayList<>();
        // Collects the ids of NewMessageEvent so the loop below knows when a pushed message has
        // arrived.
        EventBus.getDefault().toObservable(NewMessageEvent.class).subscribe(event -> arrived.add(event.getMessageId()));
        runGpsService();
        int[] tries = {0};
        waitFor(() -> {
            // The message is sent at polls 0, 25, 50 and so on until one event has arrived, so a
            // send before the service's socket is ready is not the only try.
            if (arrived.isEmpty() && tries[0]++ % 25 == 0) server.message(PHONE, "通知", "设备已上线");
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        CommonDialog dialog = (CommonDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("设备已上线", shadowOf(dialog).getMessage().toString());
        // The dialog shows the message text, and its positive button opens the message center.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MessageCenterActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Other people's positions reach a non-member once per 30 minutes; the user's own and a member's always. */
    @Test
    public void positionsOfOthersAreThrottledForNonMembers() {
        server.addDevice(PHONE, CAR, "小车");
        server.addPosition(CAR, 30.5, 104.0, 10, 90, System.currentTimeMillis(), null);
        logIn();
        Cars2MapActivity activity = open();
        waitFor(() -> activity.markers.containsKey(CAR));
        // Trace: CAR's first move to 31.0 is applied, the second to 31.5 is dropped so latitude
        // stays 31.0, PHONE's own 32.0 is applied with a marker; once a member, the same 31.5 goes
        // through.
        move(CAR, 31.0);
        assertEquals(31.0, activity.devices.get(CAR).latitude, 0);
        move(CAR, 31.5);
        assertEquals(31.0, activity.devices.get(CAR).latitude, 0);
        move(PHONE, 32.0);
        assertEquals(32.0, activity.devices.get(PHONE).latitude, 0);
        assertTrue(activity.markers.containsKey(PHONE));

        server.makeMember(PHONE, 30);
        boolean[] refreshed = {false};
        activity.userRepository.refreshUserInfo().subscribe(user -> refreshed[0] = true);
        waitFor(() -> refreshed[0]);
        move(CAR, 31.5);
        assertEquals(31.5, activity.devices.get(CAR).latitude, 0);
    }

    /** Lets the drawer's slide run: frames drawn as time passes (Robolectric draws nothing by itself). */
    private static void slide(Cars2MapActivity activity) {
        android.view.View window = activity.getWindow().getDecorView();
        // A bitmap the size of the decor view is drawn 60 times, each after 16 ms of looper time,
        // about one second at roughly 60 frames per second.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    /**
     * Posts a PositionWrapper for the device at the given latitude, a fixed longitude of 104.0 and
     * the current time; waitFor with an always-true condition still runs the looper once for 20
     * ms, so the screen has handled the push before the caller reads activity.devices.
     */
    private static void move(String imei, double latitude) {
        DevicePosition position = new DevicePosition();
        position.setImei(imei);
        position.latitude = latitude;
        position.longitude = 104.0;
        position.time = new java.util.Date();
        EventBus.getDefault().post(new PositionWrapper(position));
        waitFor(() -> true);
    }
}
