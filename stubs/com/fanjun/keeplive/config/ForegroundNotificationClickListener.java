package com.fanjun.keeplive.config;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the KeepLive keep-alive library (not served): a tap on the keep-alive notification. */
public interface ForegroundNotificationClickListener {
    void foregroundNotificationClick(Context context, Intent intent);
}
