/*
 * Writes each status line of the position reporter to the Android log at info level.
 */
package com.brimevex.gpssim.activity;

import android.util.Log;

/**
 * Where the position reporter shows its state (connected, heartbeat, errors...): the status log.
 */
public final class StatusActivity {

    public static void showStatus(String status) {
        Log.i("StatusActivity", status);
    }
}
