/*
 * Process-wide singleton holding one unlocked flag. open sets the flag, then starts the developer
 * screen from TestActivity.newIntent. Nothing here clears it, so it lasts until the process ends.
 */
package lib.gps.common.session;

import android.content.Context;

import com.brimevex.gps.ui.test.TestActivity;

/**
 * The hidden developer session: opened after the gesture check on the profile screen, it stays
 * unlocked while the process lives and opens the developer screen.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private boolean unlocked;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void open(Context context) {
        unlocked = true;
        context.startActivity(TestActivity.newIntent(context));
    }
}
