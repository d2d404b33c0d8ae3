package com.fanjun.keeplive;

import android.app.Application;

import com.fanjun.keeplive.config.ForegroundNotification;
import com.fanjun.keeplive.config.KeepLiveService;

/**
 * Stand-in for the KeepLive keep-alive library (not served): there are no keep-alive services or processes
 * here; startWork tells the app's KeepLiveService at once that work has started (onWorking).
 */
public final class KeepLive {
    public static void startWork(Application application, RunMode mode, ForegroundNotification notification,
                                 KeepLiveService service) {
        service.onWorking();
    }

    public enum RunMode { ENERGY, ROGUE }
}
