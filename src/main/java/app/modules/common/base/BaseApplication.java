package app.modules.common.base;

import android.app.Application;

/**
 * The application's base: Gps180App builds its start-up on it.
 */
public class BaseApplication extends Application {
}
