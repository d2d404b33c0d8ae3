/*
 * Checks the travel screen's playback of one device's day of positions. Tests seed positions at
 * 00:10 today, open the screen for CAR, wait until the moving car marker exists, then read the
 * map's polyline and markers. Playback is driven through the play button, the speed text, the seek
 * bar and the date selector, with looper time standing in for elapsed time. One test holds the
 * track request on the server to see how the screen behaves before any data arrives.
 */
package com.brimevex.gps.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.brimevex.gps.ui.activity.ChangePersonActivity;
import com.brimevex.gps.ui.actmap.util.MySmoothMoveMarker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

import app.core.gps.ui.map.util.CoordinateTransform;

@RunWith(RobolectricTestRunner.class)
public class CarsTravelActivityTest extends MapScreenTest {

    @Test
    public void aDaysTrackPlayedBack() {
        server.addDevice(PHONE, CAR, "小车");
        // Positions are placed at 00:10 today, so they fall inside the day the screen shows first,
        // and shift(-1) later reaches a day with none.
        Calendar morning = Calendar.getInstance();
        morning.set(Calendar.HOUR_OF_DAY, 0);
        morning.set(Calendar.MINUTE, 10);
        long t = morning.getTimeInMillis();
        // standing for 6 minutes, then driving
        server.addPosition(CAR, 30.50, 104.00, 0, 0, t, null);
        server.addPosition(CAR, 30.50, 104.00, 0, 0, t + 300_000, null);
        server.addPosition(CAR, 30.51, 104.01, 30, 45, t + 360_000, null);
        server.addPosition(CAR, 30.52, 104.02, 30, 45, t + 420_000, null);
        logIn();
        CarsTravelActivity activity = open(CarsTravelActivity.class, new Intent(app, CarsTravelActivity.class)
                .putExtra("deviceImei", CAR).putExtra("deviceName", "小车"));
        waitFor(() -> activity.carMarker != null);

        assertEquals("ID:" + CAR, activity.userIdText.getText().toString());
        LatLng start = CoordinateTransform.convertLatLng(activity, new LatLng(30.50, 104.00));
        LatLng end = CoordinateTransform.convertLatLng(activity, new LatLng(30.52, 104.02));
        // The first overlay is the polyline through all four positions, each converted, so its
        // last point equals the converted end.
        PolylineOptions line = (PolylineOptions) activity.aMap.overlays.get(0);
        assertEquals(4, line.points.size());
        assertEquals(end, line.points.get(3));
        Marker stop = activity.aMap.markers.get(0);
        // The stop spans from t to the first moving point at t + 360 000 ms, which is 360 s,
        // matching 6 minutes 0 seconds, and it sits at the start position.
        assertEquals("停靠6分钟0秒", stop.getTitle());
        assertEquals(start, stop.getPosition());
        assertTrue(stop.getSnippet().startsWith("停靠时间："));
        // Marker order on the map is the stop first, then the start and finish icons.
        assertEquals(start, activity.aMap.markers.get(1).getPosition()); // start and finish icons
        assertEquals(end, activity.aMap.markers.get(2).getPosition());
        stop.showInfoWindow();
        assertEquals(stop, activity.selectedMarker);

        activity.playButton.performClick();
        // playState is 1 while playing and 2 when paused; three seconds of looper time move the
        // fraction partway, and while paused it stays exactly where it was.
        assertEquals(1, activity.playState);
        play(3);
        double played = activity.carMarker.fraction;
        assertTrue(played > 0 && played < activity.carMarker.getTotalFraction());
        activity.playButton.performClick();
        assertEquals(2, activity.playState);
        play(3);
        assertEquals(played, activity.carMarker.fraction, 0);

        activity.speedText.performClick();
        // One tap on the speed text switches to 2.0X and sets the marker's speed to 2.
        assertEquals("2.0X", activity.speedText.getText().toString());
        assertEquals(2, activity.carMarker.speed, 0);
        SeekBar seekBar = activity.seekBar;
        // Progress 50 of 100 gives a fraction of 1.5, half of the three segments between the four
        // points; releasing the bar resumes play, and ten seconds at 2x finish it with progress
        // 100 and state 0.
        seekBar.setProgress(50);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(seekBar);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(1.5, activity.carMarker.fraction, 1e-9);
        assertEquals(1, activity.playState);
        play(10);
        assertEquals(100, seekBar.getProgress());
        assertEquals(0, activity.playState);

        activity.changePersonText.performClick();
        assertEquals(ChangePersonActivity.class.getName(), started().getComponent().getClassName());

        // Moving back a day empties the track and removes the old stop marker, so play then shows
        // the no-track dialog.
        activity.dateSelector.shift(-1); // the day before: no track
        waitFor(() -> activity.realTrackPoint.isEmpty() && !activity.aMap.markers.contains(stop));
        activity.playButton.performClick();
        assertEquals("没有轨迹路线", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anotherDayStopsThePlaybackBeforeItLoads() {
        server.addDevice(PHONE, CAR, "小车");
        Calendar morning = Calendar.getInstance();
        morning.set(Calendar.HOUR_OF_DAY, 0);
        morning.set(Calendar.MINUTE, 10);
        server.addPosition(CAR, 30.50, 104.00, 30, 45, morning.getTimeInMillis(), null);
        server.addPosition(CAR, 30.52, 104.02, 30, 45, morning.getTimeInMillis() + 60_000, null);
        logIn();
        CarsTravelActivity activity = open(CarsTravelActivity.class, new Intent(app, CarsTravelActivity.class)
                .putExtra("deviceImei", CAR).putExtra("deviceName", "小车"));
        waitFor(() -> activity.carMarker != null);
        activity.playButton.performClick();
        MySmoothMoveMarker today = activity.carMarker;

        // Shifting the day must stop the current marker at once, before the new day's load
        // replaces it with a new car marker.
        activity.dateSelector.shift(-1);
        // the old day's playback reads the track lists, which the load refills off the main thread
        assertFalse(today.playing);
        waitFor(() -> activity.carMarker != today);
    }

    @Test
    public void theSeekBarBeforeTheTrackHasLoaded() {
        server.addDevice(PHONE, CAR, "小车");
        logIn();
        CountDownLatch trackHeld = new CountDownLatch(1);
        // The server spy blocks every /gps/trackPos request on the latch, so the track never
        // arrives during the test; the finally releases the blocked request thread.
        server.spy = r -> {
            if (r.getPath().startsWith("/gps/trackPos")) try { trackHeld.await(); } catch (InterruptedException e) { }
        };
        try {
            CarsTravelActivity activity = open(CarsTravelActivity.class, new Intent(app, CarsTravelActivity.class)
                    .putExtra("deviceImei", CAR).putExtra("deviceName", "小车"));
            SeekBar seekBar = activity.seekBar;
            // Touching and releasing the seek bar with no track loaded shows the no-track dialog
            // instead of seeking.
            shadowOf(seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(seekBar);
            shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
            assertEquals("没有轨迹路线", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            trackHeld.countDown();
        }
    }

    private static void play(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
