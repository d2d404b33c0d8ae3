/*
 * Shared helpers for the pay screens' tests. startLoggedIn starts the back end, adds a user and
 * writes the server URL and that user's token into the app's preferences; stop shuts the server
 * down and destroys ARouter, and LoggedIn wraps both as a JUnit rule. Screens are reached the way
 * the app reaches them: a test navigates by route, nextStarted takes the recorded intent and
 * checks its target, and openStarted builds that activity from it. waitFor polls the main looper
 * for answers that arrive on other threads. startLoggedIn must run before any navigation, since it
 * points routing at the current test's application.
 */
package com.brimevex.gps.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import com.alibaba.android.arouter.launcher.ARouter;

import app.api.PayApi;
import app.di.DaggerAppComponent;
import app.network.ServerSettings;
import com.brimevex.gps.Gps180App;
import com.brimevex.gps.ScreenTestSupport;
import backend.BackendServer;
import storage.Prefser;

/** The pay screens' tests: the back-end replacement with a logged-in user, screens opened by route, waits. */
final class PayScreens {
    /**
     * This is the user's login. UpgradeMemberActivityTest also uses it to make this same user a
     * member on the server.
     */
    static final String PHONE = "13800000001";

    /** Starts the back end with a user whose token the app holds, and points the app at it. */
    static BackendServer startLoggedIn() throws Exception {
        // ARouter keeps the application of the test it was started in (it starts once per class loader).
        ScreenTestSupport.routeFrom(RuntimeEnvironment.getApplication());
        BackendServer server = new BackendServer().start();
        server.addUser(PHONE, "pass1234", "Tester");
        Prefser prefser = new Prefser(RuntimeEnvironment.getApplication());
        // Both values are written before any screen opens, so the app's network calls go to this
        // server as this user.
        prefser.put(ServerSettings.BASE_URL, server.url());
        prefser.put("token", server.token(PHONE));
        return server;
    }

    /** Stops the back end; ARouter (static) is let go of this test's application, so that the next one inits it again. */
    static void stop(BackendServer server) throws Exception {
        server.shutdown();
        ARouter.getInstance().destroy();
    }

    /** The back end with a logged-in user around each test of a class (a JUnit rule). */
    static final class LoggedIn extends org.junit.rules.ExternalResource {
        BackendServer server;
        @Override protected void before() throws Throwable { server = startLoggedIn(); }
        /**
         * ExternalResource.after() cannot throw checked exceptions, so a failure to stop is
         * rethrown as an AssertionError to fail the test.
         */
        @Override protected void after() { try { stop(server); } catch (Exception e) { throw new AssertionError(e); } }
    }

    /** The app's own pay API (as the screens get it), e.g. to place an order the way PayActivity does. */
    static PayApi payApi() {
        // The cast gives access to getPayApi on the generated component; it throws if the app's
        // component is of another type.
        return ((DaggerAppComponent) Gps180App.Companion.getInstance().getComponent()).getPayApi();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        ScreenTestSupport.waitFor(condition, 20);
    }

    /** The intent of the screen the app started next (through ARouter), which must be the given one. */
    static Intent nextStarted(Class<? extends Activity> screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The wait above only peeks, while getNextStartedActivity removes the intent from the
        // queue, so each started screen is returned once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A different target fails at once and prints the intent that was actually started.
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to be started, got " + intent);
        }
        return intent;
    }

    /** That screen, created and resumed. */
    static <T extends Activity> T openStarted(Class<T> screen) throws InterruptedException {
        // This consumes the started intent, so a later nextStarted sees only screens started after
        // this one.
        return Robolectric.buildActivity(screen, nextStarted(screen)).setup().get();
    }
}
