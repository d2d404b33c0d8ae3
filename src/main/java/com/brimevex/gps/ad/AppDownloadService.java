/*
 * Handles download-notification actions delivered as start intents. It reads an action code, a
 * download id and a status key, fetches the ad SDK's global download controller, and then cancels
 * the notification posted under that id, changes the download's status, or removes the task. Only
 * started use is supported, because binding throws.
 */
package com.brimevex.gps.ad;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;

import app.platform.client.ad.AdManagerHolder;

public class AppDownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Returns the Service default, which is sticky, so a restart can deliver a null intent;
     * handleIntent ignores it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) return;
        // A missing action reads as 0, which only cancels the notification; a missing id or status
        // key reads as -1. Codes outside 0 to 4 do nothing.
        int action = intent.getIntExtra("action", 0);
        long id = intent.getLongExtra("id", -1);
        int internalStatusKey = intent.getIntExtra("internalStatusKey", -1);
        TTGlobalAppDownloadController globalAppDownloadController = AdManagerHolder.get().getGlobalAppDownloadController(this.getApplicationContext());
        // Without a controller nothing happens, not even the notification cancel.
        if (globalAppDownloadController == null) return;

        switch (action){
            case 0:
                cancelNotification(id);
                break;
            case 1:
            case 2:
                globalAppDownloadController.changeDownloadStatus(internalStatusKey, id);
                break;
            case 3:
                cancelNotification(id);
                globalAppDownloadController.changeDownloadStatus(internalStatusKey, id);
                break;
            case 4:
                globalAppDownloadController.removeDownloadTask(id);
                cancelNotification(id);
                break;
        }
    }

    public final void cancelNotification(long id) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        // The long id is narrowed to int, keeping its low 32 bits, so id 4294967297 cancels
        // notification 1.
        nm.cancel((int) id);
    }
}
