/*
 * Base setup for the map screens' tests: each test gets a fresh back end whose URLs are written
 * into the app's settings before any screen starts. It also sets a simulated GPS location, and the
 * tests log in through the real repository. Subclasses open screens with open, which records the
 * controllers so that stopBackend can tear them down. The GpsService runs only when runGpsService
 * is called. waitFor and started drive the main looper while background work moves on.
 */
package com.brimevex.gps.ui.actmap;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.brimevex.gps.Gps180App;
import com.brimevex.gps.ScreenTestSupport;
import com.brimevex.gps.service.GpsService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.network.ServerSettings;
import backend.BackendServer;
import storage.Prefser;
import user.session.UserRepository;

/** The map screens' tests: the back-end replacement with one user, the permissions the screens ask for granted. */
public abstract class MapScreenTest {
    static final String PHONE = "13900000001", PASSWORD = "abc123", CAR = "860000000000001";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller opened through open, kept so that stopBackend can take each one through
     * pause, stop and destroy.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Stays null unless runGpsService runs; stopBackend checks for that.
     */
    ServiceController<GpsService> gps;
    BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer().start();
        Prefser settings = new Prefser(app);
        // Both the REST and the websocket base URLs point at this test's server; screens read them
        // when they start, so this must come before open.
        settings.put(ServerSettings.BASE_URL, server.url());
        settings.put(ServerSettings.WEBSOCKET_URL, server.wsUrl());
        // Grants these up front, so that screens asking for phone state, location or storage go
        // straight on, without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The one account that logIn signs in with.
        server.addUser(PHONE, PASSWORD, "我");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.6);
        here.setLongitude(104.06);
        // The fix carries the current time and a fixed position, and it is fed to the shadow
        // LocationManager for screens that ask for the device's own location.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ScreenTestSupport.routeFrom(app);
    }

    @After
    public void stopBackend() throws Exception {
        // Destroying every opened screen first lets each one release its work while the server is
        // still up; only then is the server shut down.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        if (gps != null) gps.destroy();
        server.shutdown();
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Logs the user in through the app's own repository, as the log-in screen does. */
    UserRepository logIn() {
        // The activity is only a holder for injection and is never started; inject fills its
        // userRepository from the app's component.
        CarsTravelActivity holder = new CarsTravelActivity();
        Gps180App.Companion.getInstance().getComponent().inject(holder);
        // A one-element array, because the lambda below cannot assign to a local variable.
        boolean[] done = {false};
        // If the log-in fails, the flag is never set and waitFor fails with "timed out" after ten
        // seconds.
        holder.userRepository.loginWithPassword(PHONE, PASSWORD).subscribe(user -> done[0] = true);
        waitFor(() -> done[0]);
        return holder.userRepository;
    }

    /** Runs the app's GpsService (its push channel) and lets screens bind to it. */
    void runGpsService() {
        // The service is created but never started. Its binder is registered with the shadow
        // application, so any screen calling bindService for GpsService gets that binder.
        gps = Robolectric.buildService(GpsService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GpsService.class), gps.get().onBind(null));
    }

    /** The activity the app started next (waiting for it), as the Intent it started it with. */
    Intent started() {
        Intent[] next = {null};
        // getNextStartedActivity removes the Intent it returns, so the assignment inside the
        // condition keeps it for the return.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper at least once, then until the condition holds (screens here read what the idle brings). */
    static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline. The condition is checked after each idle of the main looper, so it
        // is always tested at least once. The 20 ms sleep gives network threads time to post their
        // results.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
