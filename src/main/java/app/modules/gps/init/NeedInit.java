/*
 * InitInrix has an empty body, so calling it has no effect and cannot throw.
 */
package app.modules.gps.init;

import android.app.Application;

/**
 * Start-up of the gps module's third-party parts. The app carries no such SDK, so nothing is set
 * up here; Gps180App calls it inside try/catch.
 */
public final class NeedInit {

    public static void InitInrix(Application app) {
    }
}
