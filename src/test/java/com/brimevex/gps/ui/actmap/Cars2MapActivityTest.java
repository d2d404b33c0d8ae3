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
import com.teredy.whereis.R;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.gps.ui.map.util.CoordinateTransform;

@RunWith(RobolectricTestRunner.class)
public class Cars2MapActivityTest extends MapScreenTest {

    Cars2MapActivity open() {
        Cars2MapActivity activity = Robolectric.buildActivity(Cars2MapActivity.class).setup().get();
        waitFor(() -> activity.map != null);
        return activity;
    }

    @Test
    public void theUsersDevicesFromLogInToLogOut() {
        server.addDevice(PHONE, CAR, "小车");
        server.addPosition(CAR, 30.5, 104.0, 10, 90, System.currentTimeMillis(), null);
        Cars2MapActivity activity = open();
        assertEquals("添加定位", activity.binding.getViewModel().addLocationText.get());
        assertTrue(activity.map.markers.isEmpty());
        activity.binding.btnMenu.performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        logIn();
        EventBus.getDefault().post(new LoginEvent());
        waitFor(() -> activity.markers.containsKey(CAR));
        // the phone itself has no position yet: two devices, one marker
        assertEquals("正在定位2人", activity.binding.getViewModel().addLocationText.get());
        Marker marker = activity.markers.get(CAR);
        assertEquals(CoordinateTransform.convertLatLng(activity, new LatLng(30.5, 104.0)), marker.getPosition());

        activity.map.markerClickListener.onMarkerClick(marker);
        assertEquals("小车", ((TextView) marker.infoWindow.findViewById(R.id.userName)).getText().toString());
        marker.infoWindow.findViewById(R.id.markerTipLayout).performClick();
        Intent follow = started();
        assertEquals(SelectCars2MapActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals(CAR, ((Device) follow.getSerializableExtra("device")).imei);

        activity.userSession.clearSession();
        EventBus.getDefault().post(new LogoutEvent());
        waitFor(() -> activity.map.markers.isEmpty());
        assertEquals("添加定位", activity.binding.getViewModel().addLocationText.get());
    }
}
