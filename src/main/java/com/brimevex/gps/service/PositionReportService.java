/*
 * Runs a TrackerClient that reports the device position, but only when fine location permission is
 * granted, the REPORT_STATUS preference is on (default true) and the settings say reporting is
 * ready. On Android 10 and later, background location permission is also required. If any check
 * fails, the service stops itself during onCreate. Callers start and stop it with the two static
 * helpers, and onDestroy stops the client when one was created.
 */
package com.brimevex.gps.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.brimevex.gps.Gps180App;

import app.gps.bridge.TrackerClient;
import app.user.session.MemCacheInfo;
import storage.Prefser;
import com.yanzhenjie.permission.AndPermission;

public class PositionReportService extends Service {

    public static void startReport(Context context) {
        context.startService(new Intent(context, PositionReportService.class));
    }

    public static void stopReport(Context context) {
        context.stopService(new Intent(context, PositionReportService.class));
    }

    public class LocalBinder extends Binder {
    }

    public Prefser prefser;

    public MemCacheInfo settings;
    public TrackerClient reporter;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("PositionReportService", "service create");

        // Injection runs before the checks below, which read prefser and settings.
        Gps180App.Companion.getInstance().getComponent().inject(this);

        if (AndPermission.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION") && prefser.get("REPORT_STATUS", Boolean.class, true) && settings.isReportReady()) {
            // Example: on Android 10 with fine location but no background location, no client is
            // created and stopSelf ends the service. Below Android 10, fine location alone is
            // enough.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (AndPermission.hasPermissions(this, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                    // The client is built with the user IMEI from settings and started
                    // immediately.
                    reporter = new TrackerClient(this, settings.getUserImei());
                    reporter.start();
                } else {
                    stopSelf();
                }
            } else {
                reporter = new TrackerClient(this, settings.getUserImei());
                reporter.start();
            }

        } else {
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return new LocalBinder();
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // reporter stays null when onCreate stopped the service, hence this check.
        if (reporter != null) {
            reporter.stop();
        }
    }

    /**
     * 服务断开的回调
     */
    @Override
    public boolean onUnbind(Intent intent) {
        String from = intent.getStringExtra("from");
        Log.i("Ta", "BindService -> onUnbind, from:" + from);
        return false;
    }

}
