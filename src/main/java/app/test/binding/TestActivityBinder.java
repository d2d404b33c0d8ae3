/*
 * Static helper that injects a SessionHolder into a TestActivity by writing its configStore field
 * directly.
 */
package app.test.binding;

import com.brimevex.gps.ui.test.TestActivity;

import user.session.SessionHolder;

/**
 * TestActivity - field injection helpers.
 */
public final class TestActivityBinder {

    public static void setConfigStore(TestActivity instance, SessionHolder value) {
        instance.configStore = value;
    }
}
