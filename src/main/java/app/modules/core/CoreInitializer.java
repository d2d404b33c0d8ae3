/*
 * A single start-up step that passes the Application to AppUtils.init; calling it again just
 * repeats that call.
 */
package app.modules.core;

import android.app.Application;

import app.util.AppUtils;

/**
 * Start-up of the core module: the utility library gets the application before any screen or
 * service (the position service may start without a screen) uses it.
 */
public final class CoreInitializer {

    public static void init(Application app) {
        AppUtils.init(app);
    }
}
