/*
 * Holds a Prefser and a Context that are assigned after construction through
 * SessionHolderInjector, plus an initialized flag that starts false.
 */
package user.session;

import android.content.Context;

import storage.Prefser;

public class SessionHolder {

    public Prefser prefser;
    public Context context;

    public boolean initialized = false;

    public SessionHolder() {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

}
