/*
 * Holds the application object and hands it out as both Context and Application, and builds a
 * Prefser from a given Context; the two provider classes in this package read from it.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import com.brimevex.gps.Gps180App;

import com.brimevex.common.bus.EventBus;
import storage.Prefser;

public final class AppModule {

    public final Gps180App app;

    public AppModule(Gps180App app) {
        this.app = app;
        EventBus.getDefault();
    }

    public Context getContext() {
        return app;
    }

    public Application getApplication() {
        return app;
    }

    public Prefser providePrefser(Context context) {
        // A null context fails here, before Prefser sees it.
        if (context == null) {
            throw new NullPointerException();
        }
        return new Prefser(context);
    }
}
