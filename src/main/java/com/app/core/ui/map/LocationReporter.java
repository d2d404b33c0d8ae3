/*
 * Holds a single Config, read through getConfig, that the set-up callback fills on each start.
 */
package com.app.core.ui.map;

import android.app.Activity;

/**
 * The main screen's own-position reporting set-up: start runs the set-up callback, which fills the config
 * (whether the user reports as a manager), for the screen it is started for; stop ends it.
 */
public class LocationReporter {
    public static class Config {
        public boolean manager;

        public void setManager(boolean manager) {
            this.manager = manager;
        }
    }

    public final Config config = new Config();
    public final Runnable setup;
    public Activity activity;

    public LocationReporter(Runnable setup) {
        this.setup = setup;
    }

    public Config getConfig() {
        return config;
    }

    public void start(Activity activity) {
        // The activity is stored before the callback runs, so the callback can already read it.
        this.activity = activity;
        setup.run();
    }

    public void stop() {
        // Only the activity is dropped; the config keeps its last values for the next start.
        activity = null;
    }
}
