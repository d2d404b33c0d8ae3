/*
 * Shared base for the device screen tests. Before each test it starts a fresh server, stores its
 * base and websocket URLs in the app's preferences, creates the user PHONE and logs in through the
 * app's repository; after each test it shuts the server down. The static helpers drive the
 * Robolectric main looper: waitFor polls a condition, and result waits for an Observable's first
 * value. open builds an activity through setup, nextStarted waits for a routed screen start, and
 * texts collects view texts.
 */
package com.brimevex.gps.ui.actmap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.di.DaggerAppComponent;
import app.network.ServerSettings;
import backend.BackendServer;
import com.brimevex.gps.Gps180App;
import com.brimevex.gps.ScreenTestSupport;
import io.reactivex.rxjava3.core.Observable;
import storage.Prefser;

/** The device screens' tests: the back-end replacement, a user logged in through the app, screens and the looper. */
public abstract class DeviceScreenTest {
    public static final String PHONE = "13800000001";
    public BackendServer server;
    public Gps180App app;
    public DaggerAppComponent component;

    @Before
    public void logIn() throws Exception {
        server = new BackendServer().start();
        app = (Gps180App) RuntimeEnvironment.getApplication();
        // ARouter starts once per class loader and keeps the application of the first test.
        ScreenTestSupport.routeFrom(app);
        // The URLs are stored before the login request below, so that request and the later screen
        // requests go to this test's server.
        new Prefser(app).put(ServerSettings.BASE_URL, server.url());
        new Prefser(app).put(ServerSettings.WEBSOCKET_URL, server.wsUrl());
        component = (DaggerAppComponent) app.getComponent();
        server.addUser(PHONE, "123456", "测试");
        // The login runs through the app's own repository, and result blocks until its answer has
        // arrived on the main thread.
        result(component.userRepositoryProvider.get().loginWithPassword(PHONE, "123456"));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper, its clock going on, until the condition holds (the app's requests answer on it). */
    public static void waitFor(BooleanSupplier condition) {
        // Each round advances the main looper by 20 ms, checks the condition, then sleeps 20 ms of
        // real time so background HTTP threads can post their answers; after 10 s of wall time it
        // fails with "timed out". An already-true condition still costs one 20 ms step.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The first value of an app request that answers on the main thread. */
    public static <T> T result(Observable<T> request) {
        List<T> out = new ArrayList<>();
        // Only the first emitted value is returned; later ones are still added to the list but
        // ignored.
        request.subscribe(out::add);
        waitFor(() -> !out.isEmpty());
        return out.get(0);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent extras) {
        // setClass sets the target on the given intent, so a blank Intent works, but the intent
        // must not be null; setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The next screen the app starts (ARouter starts it once its interceptors have run on their own thread). */
    public Intent nextStarted() {
        // Peeking first leaves the intent queued until it exists, and getNextStartedActivity then
        // consumes it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Texts of every TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Depth first, a view's own text before its children's, so row texts come out in layout
        // order.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
