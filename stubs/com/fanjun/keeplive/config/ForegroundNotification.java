package com.fanjun.keeplive.config;

/** Stand-in for the KeepLive keep-alive library (not served): what the keep-alive notification would show. */
public class ForegroundNotification {
    public final String title;
    public final String description;
    public final int iconRes;
    public final ForegroundNotificationClickListener listener;

    public ForegroundNotification(String title, String description, int iconRes,
                                  ForegroundNotificationClickListener listener) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.listener = listener;
    }
}
