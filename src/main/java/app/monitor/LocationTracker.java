/*
 * Filters a stream of device locations and forwards to a caller-supplied callback only the fixes
 * that differ enough from the last accepted one. requestLocation subscribes to LocationQuery on an
 * IO thread. It turns each point into a PositionRecord carrying the current battery level and
 * hands it to onLocation on the main thread. onLocation works out the time gap and course change
 * against lastLocation. shouldAccept then uses timeoutMs, minDelta and maxDistance to decide
 * whether the fix replaces lastLocation and reaches the callback. Errors schedule a retry through
 * handler, and stop disposes the subscription and drops any pending retries.
 */
package app.monitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.brimevex.gpssim.activity.StatusActivity;

import app.geo.CoordinateConverter;
import app.geo.LocationQuery;
import app.location.data.PositionRecord;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class LocationTracker {
    public static final String TAG = "LocationTracker";

    /**
     * Receives each accepted fix with the provider name that came with it; when driven by
     * requestLocation it runs on the main thread.
     */
    public interface LocationCallback {
        void onLocation(PositionRecord record, String provider);
    }

    /**
     * Reads the sticky battery broadcast by registering a null receiver, so nothing stays
     * registered. It returns level as a percentage of scale, e.g. level 45 with scale 50 gives
     * 90.0, and 0 when no broadcast is available.
     */
    public static double batteryPercent(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus != null) {
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // Defaults to 1, so a missing scale extra gives 0 rather than a division by zero.
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 1);
            return (level * 100D) / scale;
        } else return 0D;
    }

    public final Context context;
    public final LocationCallback callback;

    /**
     * Last fix that passed shouldAccept; it stays null until the first fix arrives, and that first
     * fix is always accepted.
     */
    public PositionRecord lastLocation;

    /**
     * When true, the next fix is swallowed and lastLocation is sent to the callback again;
     * onLocation clears it after every accepted fix.
     */
    public boolean fixPending = false;
    /**
     * Thresholds read by shouldAccept. timeoutMs is the timestamp gap after which a fix passes the
     * course test. maxDistance caps the jump from lastLocation, and 0 or less disables it.
     * minDelta is the course change that lets an earlier fix through, and 0 or less disables it.
     */
    public long timeoutMs;
    public double maxDistance;
    public double minDelta;

    public Disposable subscription;
    public Handler handler;

    public LocationTracker(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;
        // Bound to the constructing thread's looper and used to run LocationRetryTask after
        // errors, so the tracker must be built on a thread that has a looper.
        this.handler = new Handler();

        this.timeoutMs = 10000;
        this.maxDistance = 2000;
        this.minDelta = 2;
    }

    /**
     * Two gates must both pass. First, a fix within timeoutMs of the last one is kept only if
     * minDelta is positive and the course changed by at least minDelta: dt 5000 with da 1 is
     * rejected, while dt 5000 with da 3 passes. Second, the distance from lastLocation must be
     * below maxDistance, unless maxDistance is 0 or less or dt exceeds 30000: dt 12000 at distance
     * 2500 is rejected, and dt 40000 at the same distance passes.
     */
    public final boolean shouldAccept(PositionRecord newLocation, long dt, double da, String provider) {

        if (lastLocation == null) {
            return true;
        }

        //补偿更新
        if (fixPending) {
            // Re-delivers the stored fix rather than newLocation, and returns false so that
            // lastLocation is left unchanged.
            callback.onLocation(lastLocation, provider);
            fixPending = false;
            return false;
        }

        if (dt < timeoutMs && (!(minDelta > 0) || !(da >= minDelta))) {
            return false;
        }

        double d = CoordinateConverter.calculateDistance(newLocation.getLongitude(), newLocation.getLatitude(),
                lastLocation.getLongitude(), lastLocation.getLatitude());

        return dt > 1000 * 30 || (maxDistance <= 0) || (d < maxDistance);
    }

    public final void onLocation(PositionRecord newLocation, String provider) {
        if (newLocation == null) {
            Log.i(TAG, "location nil");
            return;
        }

        // dt and da stay 0 for the first fix, which shouldAccept accepts without reading them.
        long dt = 0;
        double da = 0;
        if (lastLocation != null) {
            long t0 = lastLocation.getTime();
            long t1 = newLocation.getTime();
            // Gap between the records' own timestamps, not between their arrival times.
            dt = t1 - t0;
            Log.e(TAG, "location newCourse:" + newLocation.getCourse() + " oldCourse:" + lastLocation.getCourse());
            // Plain absolute difference of the two course values, e.g. 90 then 93 gives 3.
            da = Math.abs(newLocation.getCourse() - lastLocation.getCourse());
        }

        Log.e(TAG, "location dt:"+dt+ " da:"+da);

        if (shouldAccept(newLocation, dt, da, provider)) {
            Log.i(TAG, "location new");

            // lastLocation moves forward only on acceptance, so a rejected fix never becomes the
            // baseline for later comparisons.
            lastLocation = newLocation;
            callback.onLocation(newLocation, provider);
            fixPending = false;
        } else {
            Log.i(TAG, "location ignored");
        }
    }

    @SuppressLint("MissingPermission")
    public void requestLocation() {
        try {
            LocationQuery locationQuery = new LocationQuery();
            // Kept so stop can dispose it, and each retry replaces it. Work runs on an IO thread
            // while results are observed on the main thread, so onLocation and the tracker's state
            // are only touched there.
            subscription = locationQuery.observeLocation(30000)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(geoPoint -> {
                        if (geoPoint != null) {
                            // Runs before the coordinates are copied, so the record holds whatever
                            // values this conversion leaves on geoPoint.
                            geoPoint.toGcj02();
                            PositionRecord record = new PositionRecord();
                            record.setLatitude(geoPoint.latitude);
                            record.setLongitude(geoPoint.longitude);
                            record.setTime(geoPoint.timestamp.getTime());
                            record.setSpeed(geoPoint.speed);
                            record.setCourse(geoPoint.bearing);
                            record.setAltitude(geoPoint.altitude);
                            // Battery level is sampled for each fix, not once at subscription
                            // time.
                            record.setBattery(batteryPercent(context));
                            onLocation(record, geoPoint.provider);
                        }
                    }, throwable -> {
                        // The failed stream is finished, so a new requestLocation is posted 5
                        // seconds later; stop removes it if it is still pending.
                        Log.e(TAG, "location error");
                        StatusActivity.showStatus("定位错误");
                        throwable.printStackTrace();
                        // retry after a delay
                        handler.postDelayed(new LocationRetryTask(this), 5000);
                    });
        } catch (RuntimeException re) {
            // Only exceptions thrown while building the subscription end up here; errors from the
            // stream itself go to the error handler above.
            Toast.makeText(context, re.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Cancels both the active stream and any queued retry, since removeCallbacksAndMessages(null)
     * clears every message on this handler.
     */
    public void stop() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
