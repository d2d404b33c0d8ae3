/*
 * Animates one map marker along a recorded track by posting a fixed-period Runnable on a
 * main-thread Handler. setTrack copies the points and fixes, creates the marker once and puts it
 * at the start. play schedules step, which advances fraction, moves and rotates the marker in
 * moveTo, reschedules itself while playing and then reports to the listener. pause, release and
 * the end of the track all stop by removing the pending step. seekTo and reset only move the
 * marker and leave the playing flag alone.
 */
package com.brimevex.gps.ui.actmap.util;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import app.track.model.DevicePosition;

import java.util.ArrayList;
import java.util.List;

/**
 * A marker played along a track on the main thread. The fraction counts track segments (0 at the first point,
 * getTotalFraction() at the last); at 1X the whole track plays in PLAY_MILLIS. Each step tells the listener
 * the fraction, the index of the segment's first point and the speed recorded there; the last step gives
 * exactly getTotalFraction() and stops.
 */
public class MySmoothMoveMarker {
    public interface MoveListener {
        void move(double fraction, long index, double speed);
    }

    private static final long STEP_MILLIS = 40;
    private static final long PLAY_MILLIS = 30000;

    public final AMap map;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public List<LatLng> points = new ArrayList<>();
    public List<DevicePosition> positions = new ArrayList<>();
    public Marker marker;
    public BitmapDescriptor icon;
    public MoveListener listener;
    public double fraction;
    public float speed = 1;
    public boolean playing;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Each 40 ms step adds total × speed × 40 / 30000. With 11 points the total is 10, so
            // at speed 1 a step adds about 0.0133 and the track takes 750 steps, or 30 s; speed 2
            // halves that. Math.min lands the last step exactly on the total.
            moveTo(Math.min(getTotalFraction(), fraction + getTotalFraction() * speed * STEP_MILLIS / PLAY_MILLIS));
            if (fraction >= getTotalFraction()) {
                pause();
            } else if (playing) {
                handler.postDelayed(this, STEP_MILLIS);
            }
            // The listener is told after the end check, so the final call reports the full
            // fraction even though playback has already paused.
            if (listener != null) {
                int index = getCurrentIndex();
                // positions may be shorter than points, so an index past its end reports speed 0.
                listener.move(fraction, index, index < positions.size() ? positions.get(index).getSpeed() : 0);
            }
        }
    };

    public MySmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setMoveListener(MoveListener listener) {
        this.listener = listener;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        if (marker != null) {
            marker.setIcon(icon);
        }
    }

    /** The track in map coordinates, and the fixes it was made of (same order). The marker waits at the start. */
    public void setTrack(List<LatLng> points, List<DevicePosition> positions) {
        this.points = new ArrayList<>(points);
        this.positions = new ArrayList<>(positions);
        // The marker is made only once, on the first non-empty track, with the icon set at that
        // moment, and is reused for later tracks.
        if (marker == null && !points.isEmpty()) {
            marker = map.addMarker(new MarkerOptions().icon(icon).anchor(0.5f, 0.5f).setFlat(true));
        }
        reset();
    }

    public Marker getMarker() {
        return marker;
    }

    public double getTotalFraction() {
        // Counts segments: 11 points give 10, and one point or none gives 0, so a single-point
        // track ends on its first step.
        return Math.max(0, points.size() - 1);
    }

    public int getCurrentIndex() {
        // Capping at size − 2 keeps the index on a segment's first point. At fraction 10 of 11
        // points it is 9, and moveTo's t becomes 1 so the marker sits on the last point. The
        // result is −1 only when there are no points.
        return points.isEmpty() ? -1 : (int) Math.min(Math.floor(fraction), Math.max(0, points.size() - 2));
    }

    public void play() {
        // The playing flag keeps a second call from starting a second chain of posted steps.
        if (!playing && !points.isEmpty()) {
            playing = true;
            handler.postDelayed(step, STEP_MILLIS);
        }
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(step);
    }

    public void reset() {
        moveTo(0);
    }

    /** Moves to a share (0..1) of the track, keeping the play state. */
    public void seekTo(double share) {
        moveTo(share * getTotalFraction());
    }

    /** Playback rate: 1 is normal, 2 twice as fast. */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void release() {
        pause();
        listener = null;
    }

    private void moveTo(double fraction) {
        this.fraction = fraction;
        if (marker == null) {
            return;
        }
        int i = getCurrentIndex();
        // On a single-point track a and b are the same point, so the marker just sits there.
        LatLng a = points.get(i), b = points.get(Math.min(i + 1, points.size() - 1));
        double t = fraction - i;
        marker.setPosition(new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t));
        // Equal ends give no direction, so the marker keeps its last angle. Heading due east,
        // atan2 gives 90 and the angle set is 270.
        if (!a.equals(b)) {
            // The rotate angle turns counter-clockwise; the bearing from a to b is clockwise from north.
            marker.setRotateAngle((float) (360 - Math.toDegrees(Math.atan2(b.longitude - a.longitude, b.latitude - a.latitude))));
        }
    }
}
