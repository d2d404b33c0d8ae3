/*
 * Static helpers that inject a MemCacheInfo and a SessionHolder into a WebActivity by assigning
 * its fields directly, with no checks on either value.
 */
package app.web.task;

import com.brimevex.gps.ui.mall.WebActivity;

import app.user.session.MemCacheInfo;

import user.session.SessionHolder;

/**
 * WebActivity - field injection helpers.
 */
public final class WebActivityBinder {

    public static void injectMemCacheInfo(WebActivity instance, MemCacheInfo value) {
        instance.memCacheInfo = value;
    }

    public static void injectSessionHolder(WebActivity instance, SessionHolder value) {
        instance.sessionHolder = value;
    }
}
