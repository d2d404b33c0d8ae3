/*
 * Keeps a tracking service alive while clients are bound and routes notification clicks back to an
 * activity. Callers bind through bindTracked, which first starts the service and counts the
 * binding. unbindGpsService lowers the count and stops the service when it reaches zero. onCreate
 * injects dependencies, registers a receiver for the "notification_clicked" broadcast and creates
 * a WsController, which onDestroy disconnects. Activities register their classes so that a click
 * can reopen the last one added.
 */
package com.brimevex.gps.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.brimevex.gps.Gps180App;

import app.gps.bridge.WsController;
import app.user.session.MemCacheInfo;
import app.ui.base.BaseActivity;
import storage.Prefser;

import java.util.ArrayList;
import java.util.List;

public class GpsService extends Service {

    // Number of active bindings; the service is stopped when it drops to zero
    public static int bindCount = 0;
    public NotificationClickReceiver notificationReceiver;
    public List<Class<? extends BaseActivity>> activityClasses = new ArrayList<>();

    public static void startGpsService(Context context) {
        context.startService(new Intent(context, GpsService.class));
    }

    public static void stopGpsService(Context context) {
        context.stopService(new Intent(context, GpsService.class));
    }

    /**
     * Starting before binding means unbinding alone does not end the service, which is why
     * unbindGpsService must stop it explicitly. Pair each call with exactly one unbindGpsService
     * call, or the count never returns to zero.
     */
    public static boolean bindTracked(Context context, ServiceConnection conn) {
        startGpsService(context);
        Intent intent = new Intent(context, GpsService.class);
        bindCount++;
        return context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    public static void unbindGpsService(Context context, ServiceConnection conn) {
        context.unbindService(conn);
        bindCount--;
        if (bindCount == 0) {
            stopGpsService(context);
        }
    }

    public void setTracking(boolean tracking) {
    }

    public class LocalBinder extends Binder {
        /**
         * Returns the running instance itself, so bound clients in this process call its methods
         * directly.
         */
        public GpsService getService() {
            return GpsService.this;
        }
    }

    public void addActivityClass(Class<? extends BaseActivity> baseActivity) {
        activityClasses.add(baseActivity);
    }

    /**
     * List.remove drops only the first equal entry, so a class added twice stays registered once.
     */
    public void removeActivityClass(Class<? extends BaseActivity> baseActivity) {
        activityClasses.remove(baseActivity);
    }

    public class NotificationClickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            intent.getIntExtra("type", -1);
            if (action.equals("notification_clicked")) {
                // With no registered activity there is nothing to open, so the click is ignored.
                if (activityClasses.size() == 0) {
                    return;
                }
                // Opens the most recently added class. NEW_TASK is needed because the receiver's
                // context is not an activity, and SINGLE_TOP reuses that activity if it is already
                // on top.
                Intent intent1 = new Intent(context, activityClasses.get(activityClasses.size() - 1));
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent1);
            }
        }
    }

    public Prefser prefser;

    public MemCacheInfo settings;
    public WsController tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("GpsService", "service create");

        // Fills this service's injected fields from the application component before the receiver
        // and controller are set up.
        Gps180App.Companion.getInstance().getComponent().inject(this);

        notificationReceiver = new NotificationClickReceiver();
        // Registered here and unregistered in onDestroy. The two calls must stay paired, or
        // Android reports a leaked receiver or rejects unregistering an unknown one.
        registerReceiver(notificationReceiver,
                new IntentFilter("notification_clicked"));
        tracker = new WsController(this);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return new LocalBinder();
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, calling this
        // method again, possibly with a null intent that is not read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tracker != null) {
            tracker.disconnect();
        }
        unregisterReceiver(notificationReceiver);
    }

    /**
     * 服务断开的回调
     */
    @Override
    public boolean onUnbind(Intent intent) {
        String from = intent.getStringExtra("from");
        Log.i("Ta", "BindService -> onUnbind, from:" + from);
        // Returning false means onRebind is not called when clients bind again later.
        return false;
    }

}
