/*
 * Drives the fence editor through its map listener: drawing a polygon and a circle, saving them,
 * reopening one to rename it, and opening a fence that has no shape. Taps go straight to
 * map.mapClickListener, and drawn overlays are read back from map.overlays. Every save is checked
 * against the stored fences and against FenceChangedEvent posts collected from the event bus.
 * finishes waits for the screen to close after its success note, which marks each save as done
 * before the next screen opens.
 */
package com.brimevex.gps.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.brimevex.common.bus.EventBus;
import com.brimevex.gps.Gps180App;
import com.brimevex.gps.ui.actmap.model.Geofence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.DeviceApi;
import app.core.gps.event.FenceChangedEvent;
import app.di.DaggerAppComponent;
import app.track.core.map.common.drawer.PathDrawer;

@RunWith(RobolectricTestRunner.class)
public class CarFenceEditActivityTest extends MapScreenTest {

    @Test
    public void drawSaveAndEditFences() {
        logIn();
        List<Object> changes = new ArrayList<>();
        // Every FenceChangedEvent posted from here on is collected; the two new fences should add
        // exactly two.
        EventBus.getDefault().toObservable(FenceChangedEvent.class).subscribe(changes::add);

        // a polygon: three taps, then one near the first closes it
        CarFenceEditActivity polygon = open(CarFenceEditActivity.class, null);
        // The drawer is set only after the screen has opened, so taps must wait for it.
        waitFor(() -> polygon.drawer != null);
        assertEquals("新增围栏", polygon.titleView.getText().toString());
        // With an empty name, settle runs two seconds of delayed tasks, so a delayed finish would
        // show up in the check below.
        polygon.rightText.performClick(); // no name: nothing is sent
        settle();
        assertFalse(polygon.isFinishing());
        polygon.nameEdit.setText("家");
        // The fourth tap is 0.001 degrees from the first point in both latitude and longitude,
        // which counts as a closing tap rather than a fourth corner.
        for (LatLng tap : new LatLng[]{new LatLng(30.60, 104.00), new LatLng(30.60, 104.10), new LatLng(30.70, 104.10), new LatLng(30.601, 104.001)}) {
            polygon.map.mapClickListener.onMapClick(tap);
        }
        assertTrue(polygon.drawer.isFinished());
        // The closed drawing is the map's first overlay, as a polygon.
        assertTrue(polygon.map.overlays.get(0) instanceof PolygonOptions);
        polygon.rightText.performClick();
        finishes(polygon);

        // a circle: centre, then a point on its edge
        CarFenceEditActivity circle = open(CarFenceEditActivity.class, null);
        waitFor(() -> circle.drawer != null);
        // After switching to circle mode, the first tap sets the centre and the second sets the
        // radius.
        circle.circleButton.performClick();
        circle.nameEdit.setText("学校");
        circle.map.mapClickListener.onMapClick(new LatLng(30.65, 104.05));
        circle.map.mapClickListener.onMapClick(new LatLng(30.66, 104.05));
        // The taps differ by 0.01 degrees of latitude. One degree is about 111,195 m, so the
        // radius is about 1112 m, checked to within 5 m.
        assertEquals(1112, ((CircleOptions) circle.map.overlays.get(0)).radius, 5);
        circle.rightText.performClick();
        finishes(circle);

        List<Geofence> fences = circle.geofenceRepo.listGeofences("").blockingFirst();
        assertEquals(2, fences.size());
        assertEquals("家", fences.get(0).getName());
        // The shape is passed as the message so a failure prints it. It starts with the first
        // tap's latitude, 30.60.
        assertTrue(fences.get(0).getShape(), fences.get(0).getShape().startsWith("POLYGON ((30.60"));
        assertTrue(fences.get(1).getShape(), fences.get(1).getShape().startsWith("CIRCLE (30.65"));
        // One event for each new fence saved.
        assertEquals(2, changes.size());

        // editing the polygon: drawn again where it was, renamed and saved under the same id
        Geofence home = fences.get(0);
        CarFenceEditActivity edit = open(CarFenceEditActivity.class, CarFenceEditActivity.newIntent(app, home));
        waitFor(() -> edit.drawer != null);
        assertEquals("围栏编辑", edit.titleView.getText().toString());
        assertEquals("家", edit.nameEdit.getText().toString());
        // The stored polygon is drawn again as a finished path from its points, with the first
        // point back at latitude 30.60.
        assertTrue(edit.drawer instanceof PathDrawer && edit.drawer.isFinished());
        assertEquals(30.60, edit.drawer.points.get(0).latitude, 1e-7);
        edit.nameEdit.setText("新家");
        edit.rightText.performClick();
        finishes(edit);
        List<Geofence> after = edit.geofenceRepo.listGeofences("").blockingFirst();
        assertEquals(2, after.size());
        // Still two fences, the same id and an unchanged shape, so the save updated the fence
        // rather than adding one.
        assertEquals(home.getId(), after.get(0).getId());
        assertEquals("新家", after.get(0).getName());
        assertEquals(home.getShape(), after.get(0).getShape());
    }

    /** A fence kept without a shape opens as a new polygon to draw, saved under its own id. */
    @Test
    public void aFenceWithNoShapeIsDrawnAnew() {
        logIn();
        DeviceApi api = ((DaggerAppComponent) Gps180App.Companion.getInstance().getComponent()).getDeviceApi();
        Geofence bare = new Geofence();
        bare.setName("空");
        // addGeofence answers with the new id, which is set on the fence so that newIntent carries
        // it to the editor.
        bare.setId(api.addGeofence(bare).blockingFirst());
        CarFenceEditActivity edit = open(CarFenceEditActivity.class, CarFenceEditActivity.newIntent(app, bare));
        // A fence with no shape has nothing to redraw, so the wait is for the map listener rather
        // than the drawer.
        waitFor(() -> edit.map != null && edit.map.mapClickListener != null);
        for (LatLng tap : new LatLng[]{new LatLng(30.60, 104.00), new LatLng(30.60, 104.10), new LatLng(30.70, 104.10), new LatLng(30.601, 104.001)}) {
            edit.map.mapClickListener.onMapClick(tap);
        }
        edit.rightText.performClick();
        finishes(edit);
        // It is the only fence stored, so index 0 is the one just saved.
        Geofence saved = api.listGeofences("").blockingFirst().get(0);
        assertEquals(bare.getId(), saved.getId());
        assertTrue(saved.getShape(), saved.getShape().startsWith("POLYGON ((30.60"));
    }

    /** The save's success note closes after a while, and the screen with it. */
    private static void finishes(CarFenceEditActivity screen) {
        waitFor(() -> {
            // Each poll advances the main looper by 100 ms, so the note's delayed close and the
            // finish eventually run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return screen.isFinishing();
        });
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
