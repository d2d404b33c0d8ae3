/*
 * Tests the map screen that follows one device. It checks the status panel fields derived from a
 * position's attributes, and the alarm marker and alarm bar. It also checks the track drawn from
 * pushed fixes, ignoring an alarm through the back end, and the menu and buttons that open other
 * screens. Fixes reach the screen in two ways: push posts a DevicePosition on the app's EventBus,
 * and server.addPosition delivers a fix through the running GpsService. Each test logs in and runs
 * the service before opening the screen.
 */
package com.brimevex.gps.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.brimevex.common.bus.EventBus;
import com.brimevex.gps.ui.actmap.model.Device;
import com.brimevex.gps.ui.actmap.model.DeviceAlarm;
import com.google.gson.JsonParser;
import com.teredy.whereis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import api.model.PositionWrapper;
import app.core.gps.ui.map.util.CoordinateTransform;
import app.dialog.CommonDialog;
import app.geo.CoordinateConverter;
import app.track.model.DevicePosition;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import storage.Prefser;

@RunWith(RobolectricTestRunner.class)
public class SelectCars2MapActivityTest extends MapScreenTest {

    @Test
    public void followingADevice() throws IOException {
        server.addDevice(PHONE, CAR, "小车");
        Map<String, Object> attributes = new HashMap<>();
        // Each attribute is expected to show on the screen: power 0.875 shows as "87.50%", battery
        // "370000" as the "3.7V" voltage, and approximate true adds the " 基站定位" suffix to the
        // position time.
        attributes.put("power", 0.875);
        attributes.put("battery", "370000");
        attributes.put("approximate", true);
        // Speed 10 is expected as "18.5km/h", which is 10 × 1.852 rounded to one decimal.
        server.addPosition(CAR, 30.5, 104.0, 10, 90, System.currentTimeMillis(), attributes);
        server.addAlarm(CAR, "dismantle");
        // The log-in stores the token, and the service gives the screen a push channel; both must
        // exist before the screen opens.
        logIn();
        runGpsService();
        Device device = new Device();
        device.imei = CAR;
        device.plateNo = "小车";
        SelectCars2MapActivity activity = open(SelectCars2MapActivity.class,
                new Intent(app, SelectCars2MapActivity.class).putExtra("device", device));
        // Both the alarm marker and the address come from separate asynchronous loads, so the test
        // waits for both before reading any field.
        waitFor(() -> activity.alarmMarker != null && activity.binding.tvAddress.getText().length() > 0);

        assertEquals("小车", activity.titleView.getText().toString());
        assertEquals("18.5km/h", activity.binding.tvSpeed.getText().toString());
        assertTrue(activity.binding.tvPositionTime.getText().toString().endsWith(" 基站定位"));
        assertEquals("87.50% 电池电压:3.7V", activity.binding.tvPower.getText().toString());
        assertEquals("无围栏", activity.binding.tvGeofence.getText().toString());
        // The address is the coordinate pair written with six decimals.
        assertEquals("30.500000,104.000000", activity.binding.tvAddress.getText().toString());
        // The marker sits at the converted form of the raw fix, so the expected value goes through
        // the same CoordinateTransform call.
        assertEquals(CoordinateTransform.convertLatLng(activity, new LatLng(30.5, 104.0)), activity.deviceMarker.getPosition());

        // the alarm bar; its button shows the alarm and stops following the device
        assertEquals(View.VISIBLE, activity.binding.alarmLayout.getVisibility());
        assertEquals(activity.status.getAlarmStatusText(), activity.binding.statusText.getText().toString());
        assertTrue(activity.alarmMarker.getObject() instanceof DeviceAlarm);
        activity.binding.btnAlarm.performClick();
        assertTrue(activity.binding.getHandler().followEnabled.get());

        // pushes move the marker and draw the track; the alarm is still flagged but no longer in the fix
        Marker first = activity.alarmMarker;
        // The two-argument push sends alarmStatus 1, which flags an alarm on each fix.
        push(30.6, 104.1);
        push(30.7, 104.2);
        assertEquals(CoordinateTransform.convertLatLng(activity, new LatLng(30.7, 104.2)), activity.deviceMarker.getPosition());
        // The most recent overlay is taken as the track; it holds one point per pushed fix.
        PolylineOptions track = (PolylineOptions) activity.aMap.overlays.get(activity.aMap.overlays.size() - 1);
        assertEquals(2, track.points.size());
        waitFor(() -> activity.alarmMarker != first);
        Marker alarm = activity.alarmMarker;
        alarm.showInfoWindow();
        // The ignore button lives in the alarm marker's info window, so the window has to be shown
        // first.
        alarm.infoWindow.findViewById(R.id.ignoreAlarm).performClick();
        CommonDialog confirm = (CommonDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你将要忽略此报警？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !confirm.isShowing());
        // the back end keeps the alarm as processed and the reloaded status has none
        waitFor(() -> activity.binding.alarmLayout.getVisibility() == View.GONE);
        // Reads the alarm back from the server, where processStatus 1 records that it was handled.
        assertEquals(1, processStatusOfTheAlarm());

        // a fix the back end pushes brings its attributes to the status panel
        waitFor(() -> server.pushReady(PHONE));
        Map<String, Object> fix = new HashMap<>();
        fix.put("power", 0.59);
        fix.put("approximate", true);
        // Only power and approximate are given. With no battery attribute, the power text is
        // expected to be just "59.00%".
        server.addPosition(CAR, 30.8, 104.3, 10, 90, System.currentTimeMillis(), fix);
        waitFor(() -> activity.binding.tvPower.getText().toString().equals("59.00%"));
        assertTrue(activity.binding.tvPositionTime.getText().toString().endsWith(" 基站定位"));

        shadowOf(activity).clickMenuItem(R.id.action_event);
        // The same showType values the events screen uses: 3 for events and 4 for the alarm list.
        assertEquals(3, started().getIntExtra("showType", 0));
        shadowOf(activity).clickMenuItem(R.id.action_alarm_notify);
        assertEquals(4, started().getIntExtra("showType", 0));
        shadowOf(activity).clickMenuItem(R.id.action_control);
        assertEquals(CommandActivity.class.getName(), started().getComponent().getClassName());
        activity.binding.btnTravel.performClick();
        Intent travel = started();
        assertEquals(CarsTravelActivity.class.getName(), travel.getComponent().getClassName());
        assertEquals(CAR, travel.getStringExtra("deviceImei"));
        activity.binding.btnDeviceDetail.performClick();
        assertEquals(CAR, started().getStringExtra("imei"));

        // Installing a package with this name makes the navigation menu start an Intent aimed at
        // that package.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        shadowOf(activity).clickMenuItem(R.id.action_navi);
        // The destination is the last fix, 30.8 and 104.3, converted from WGS-84 to GCJ-02. The
        // expected dlat and dlon come from the same converter.
        double[] gcj = CoordinateConverter.wgs84ToGcj02(30.8, 104.3);
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navigation.getPackage());
        assertTrue(navigation.getDataString().contains("&dlat=" + gcj[0] + "&dlon=" + gcj[1]));
    }

    @Test
    public void aFixBeforeTheStatusHasLoaded() {
        server.addDevice(PHONE, CAR, "小车");
        server.addPosition(CAR, 30.5, 104.0, 10, 90, System.currentTimeMillis(), null);
        logIn();
        runGpsService();
        CountDownLatch statusHeld = new CountDownLatch(1);
        // The spy runs on the server's request thread and blocks the status request until the
        // latch opens. This way the pushed fix arrives while the screen's status is still loading.
        server.spy = r -> {
            if (r.getPath().startsWith("/gps/postion/")) try { statusHeld.await(); } catch (InterruptedException e) { }
        };
        SelectCars2MapActivity activity;
        try {
            activity = open(SelectCars2MapActivity.class, new Intent(app, SelectCars2MapActivity.class).putExtra("device", car()));
            push(30.6, 104.1, 0);
        } finally {
            statusHeld.countDown();
        }
        waitFor(() -> activity.status != null);
        // the screen still follows the device's fixes
        push(30.7, 104.2, 0);
        assertEquals(CoordinateTransform.convertLatLng(activity, new LatLng(30.7, 104.2)), activity.deviceMarker.getPosition());
    }

    @Test
    public void oneAlarmMarkerHoweverManyFixesFlagTheAlarm() {
        server.addDevice(PHONE, CAR, "小车");
        server.addPosition(CAR, 30.5, 104.0, 10, 90, System.currentTimeMillis(), null);
        logIn();
        runGpsService();
        SelectCars2MapActivity activity = open(SelectCars2MapActivity.class, new Intent(app, SelectCars2MapActivity.class).putExtra("device", car()));
        waitFor(() -> activity.status != null);
        // Both fixes flag an alarm with status 2, yet the map must still hold exactly one
        // DeviceAlarm marker.
        push(30.6, 104.1, 2);
        push(30.7, 104.2, 2);
        assertEquals(1, activity.aMap.markers.stream().filter(m -> m.getObject() instanceof DeviceAlarm).count());
    }

    private static Device car() {
        Device device = new Device();
        device.imei = CAR;
        device.plateNo = "小车";
        return device;
    }

    /**
     * Calls the alarm list endpoint with the token that logIn stored, then returns processStatus
     * of the first alarm in the list.
     */
    int processStatusOfTheAlarm() throws IOException {
        Request alarms = new Request.Builder().url(server.url() + "alarm/alarms?imei=" + CAR)
                .header("token", new Prefser(app).get("token", String.class, null)).build();
        try (Response response = new OkHttpClient().newCall(alarms).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonArray("list").get(0).getAsJsonObject().get("processStatus").getAsInt();
        }
    }

    private static void push(double latitude, double longitude) {
        push(latitude, longitude, 1);
    }

    /**
     * Builds a fix with fixed speed 20 and geofenceStatus 0 and posts it on the app's EventBus.
     * The waitFor that always succeeds runs the main looper once, so the screen has handled the
     * fix before push returns.
     */
    private static void push(double latitude, double longitude, int alarmStatus) {
        DevicePosition position = new DevicePosition();
        position.setImei(CAR);
        position.latitude = latitude;
        position.longitude = longitude;
        position.speed = 20;
        position.time = new Date();
        position.alarmStatus = alarmStatus;
        position.geofenceStatus = 0;
        EventBus.getDefault().post(new PositionWrapper(position));
        waitFor(() -> true);
    }
}
