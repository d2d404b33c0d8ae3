/*
 * Runs the whole reporting path in one process. A back end and a tracking server start on
 * loopback, preferences point the app at them and hold a logged-in user, and GpsService is created
 * to receive the back end's pushes. Every pushed position arrives on the event bus and is
 * collected in pushed, which the tests wait on. Tests create PositionReportService, move the phone
 * by setting its last known GPS location, and wait for the fix to come back as a push. Others cut
 * the network, send a lock control, restart the reporter or open the map screen.
 */
package com.brimevex.gps.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.app.core.event.NewMessageEvent;
import com.brimevex.common.bus.EventBus;
import com.brimevex.gps.Gps180App;
import com.brimevex.gps.api.entity.User;
import com.brimevex.gps.api.entity.UserInfo;
import com.brimevex.gps.ui.actmap.Cars2MapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import api.model.PositionWrapper;
import app.geo.CoordinateConverter;
import app.network.ServerSettings;
import app.session.SessionManager;
import app.track.model.DevicePosition;
import backend.BackendServer;
import io.reactivex.rxjava3.disposables.Disposable;
import storage.Prefser;
import tracker.TrackerServer;

/** The phone reports its fixes to the tracking server, which hands them to the back end, which pushes them back to the app. */
@RunWith(RobolectricTestRunner.class)
public class TrackingServicesTest {
    /**
     * The phone's device id is its number, which is also the user's mobile. CAR is another device
     * added to that user in the map-screen test.
     */
    static final String PHONE = "13800138000", CAR = "868120000000001";
    /**
     * The starting fix, taken as map (GCJ-02) coordinates; pushes bring it back converted to
     * WGS-84.
     */
    static final double LAT = 39.9087, LON = 116.3975;

    Application app;
    BackendServer backend;
    TrackerServer tracker;
    ServiceController<GpsService> pushService;
    ServiceController<PositionReportService> reportService;
    /**
     * The bus subscriber adds to this list while the test thread reads it, so a copy-on-write list
     * is used.
     */
    final List<DevicePosition> pushed = new CopyOnWriteArrayList<>();
    Disposable subscription;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The tracker server hands what it receives to the back end, so the back end is created
        // and started first.
        backend = new BackendServer().start();
        tracker = new TrackerServer(backend).start();
        UserInfo info = new UserInfo();
        info.device = PHONE;
        info.user = new User();
        info.user.userId = backend.addUser(PHONE, "123456", "me");
        info.user.mobile = PHONE;
        Prefser prefser = new Prefser(app);
        prefser.put(ServerSettings.BASE_URL, backend.url());
        prefser.put(ServerSettings.WEBSOCKET_URL, backend.wsUrl());
        // Every service address and the token are stored before any service is created, so the app
        // reaches these local servers.
        prefser.put(ServerSettings.TRACKER_ADDRESS, "127.0.0.1:" + tracker.port());
        prefser.put("token", backend.token(PHONE));
        prefser.put("userInfo", info);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The time is in milliseconds; later fixes use this value plus 60 000, one minute on.
        moveTo(LAT, LON, 1_700_000_000_000L);
        SessionManager.getInstance().onLogin(null);
        // Subscribed before any service starts, so the first push is not missed.
        subscription = EventBus.getDefault().toObservable(PositionWrapper.class).subscribe(w -> pushed.add(w.getPosition()));
        pushService = Robolectric.buildService(GpsService.class).create();
        // The tests go on only once the session has a login id after the push service is created.
        await(() -> SessionManager.getInstance().loginId != null);
    }

    @After
    public void tearDown() throws Exception {
        subscription.dispose();
        // Only tests that build the reporter set this field; the map-screen test does not.
        if (reportService != null) reportService.destroy();
        pushService.destroy();
        tracker.shutdown();
        backend.shutdown();
    }

    @Test
    public void keepAliveStartsTheReporterAndItsFixReachesTheBackEndAndTheMap() throws Exception {
        // App start-up has already asked for the report service, and that same intent is used to
        // create it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PositionReportService.class.getName(), started.getComponent().getClassName());
        reportService = Robolectric.buildService(PositionReportService.class, started).create();

        await(() -> !pushed.isEmpty());
        // The reported position is the GCJ-02 fix converted to WGS-84, so it is compared after the
        // same conversion, within 1e-5 degrees.
        double[] wgs84 = CoordinateConverter.gcj02ToWgs84(LAT, LON);
        assertEquals(PHONE, pushed.get(0).getImei());
        assertEquals(wgs84[0], pushed.get(0).getLatitude(), 1e-5);
        assertEquals(wgs84[1], pushed.get(0).getLongitude(), 1e-5);
    }

    @Test
    public void fixesTakenWithoutNetworkAreSentWhenItComesBack() throws Exception {
        reportService = Robolectric.buildService(PositionReportService.class).create();
        await(() -> pushed.size() == 1);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Clearing the active network and broadcasting the change puts the app in the offline
        // state for the steps below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        moveTo(LAT + 0.01, LON, 1_700_000_060_000L);
        // Thirty seconds of looper time lets the reporter take the new fix, which is then expected
        // to land in the send queue.
        idle(Duration.ofSeconds(30));
        await(() -> queued() != null);
        // A real pause and then another looper second show that the queued fix stays unsent while
        // offline: it is still queued and there is still one push.
        Thread.sleep(300);
        idle(Duration.ofSeconds(1));
        assertNotNull(queued());
        assertEquals(1, pushed.size());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Restoring the network and broadcasting again sends the queued fix, which must then leave
        // the queue.
        await(() -> pushed.size() == 2);
        assertEquals(CoordinateConverter.gcj02ToWgs84(LAT + 0.01, LON)[0], pushed.get(1).getLatitude(), 1e-5);
        await(() -> queued() == null);
    }

    @Test
    public void aLockControlIsAnsweredAndLaterFixesReportTheLock() throws Exception {
        reportService = Robolectric.buildService(PositionReportService.class).create();
        // Waits for both the tracker connection and the first push, so the first report is known
        // to be unlocked with block status 0.
        await(() -> tracker.isOnline(PHONE) && pushed.size() == 1);
        assertEquals(0, (int) pushed.get(0).getBlockStatus());

        // The control call returns the message's sequence, which is how its answer is looked up.
        int sequence = tracker.control(PHONE, TrackerServer.LOCK);
        await(() -> tracker.controlResult(sequence) != null);
        assertEquals(0, (byte) tracker.controlResult(sequence));
        assertEquals("收到锁车命令", ShadowToast.getTextOfLatestToast());
        // The lock is kept in default shared preferences under block, and the next report reflects
        // it.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("block", false));

        moveTo(LAT + 0.001, LON, 1_700_000_060_000L);
        // The next fix, one minute later and slightly north, must carry block status 1.
        idle(Duration.ofSeconds(30));
        await(() -> pushed.size() == 2);
        assertEquals(1, (int) pushed.get(1).getBlockStatus());
    }

    @Test
    public void aReporterStoppedAndStartedAgainReconnectsAndReports() throws Exception {
        reportService = Robolectric.buildService(PositionReportService.class).create();
        await(() -> tracker.isOnline(PHONE) && pushed.size() == 1);
        // Stopping the reporter must drop its tracker connection before it is started again.
        reportService.get().reporter.stop();
        await(() -> !tracker.isOnline(PHONE));

        moveTo(LAT + 0.001, LON, 1_700_000_060_000L);
        reportService.get().reporter.start();
        await(() -> pushed.size() == 2);
        assertEquals(CoordinateConverter.gcj02ToWgs84(LAT + 0.001, LON)[0], pushed.get(1).getLatitude(), 1e-5);
    }

    @Test
    public void pushesMoveTheMainScreensMarkerAndBringItsMessages() throws Exception {
        backend.addDevice(PHONE, CAR, "car");
        backend.addPosition(CAR, LAT, LON, 0, 0, 1_700_000_000_000L, null);
        // Its push must be in before the screen listens: a non-member's screen takes one update of another's device per 30 minutes.
        await(() -> pushed.stream().anyMatch(p -> CAR.equals(p.getImei())));
        // The screen's markers map is keyed by device id, and its first car marker comes from the
        // position added above.
        Cars2MapActivity screen = Robolectric.buildActivity(Cars2MapActivity.class).setup().get();
        await(() -> screen.markers.containsKey(CAR) && backend.pushReady(PHONE));

        backend.addPosition(CAR, LAT + 0.05, LON + 0.05, 10, 90, 1_700_000_060_000L, null);
        // Pushed positions are WGS-84 and the marker is placed in GCJ-02, so the expected spot is
        // the converted one.
        double[] onMap = CoordinateConverter.wgs84ToGcj02(LAT + 0.05, LON + 0.05);
        await(() -> Math.abs(screen.markers.get(CAR).getPosition().latitude - onMap[0]) < 1e-6);
        assertEquals(onMap[1], screen.markers.get(CAR).getPosition().longitude, 1e-6);

        List<String> messages = new CopyOnWriteArrayList<>();
        // A separate bus subscription, made before sending, collects message ids and is disposed
        // once the sent id is seen.
        Disposable messageEvents = EventBus.getDefault().toObservable(NewMessageEvent.class).subscribe(e -> messages.add(e.getMessageId()));
        String message = backend.message(PHONE, "title", "hello");
        await(() -> messages.contains(message));
        messageEvents.dispose();

        backend.addDevice(PHONE, "13800000009", "friend");
        backend.addPosition("13800000009", LAT, LON, 0, 0, 1_700_000_120_000L, null);
        // A newFriend push must make the open screen add a marker for the device just added.
        backend.push(PHONE, "newFriend");
        await(() -> screen.markers.containsKey("13800000009"));
    }

    /**
     * Reads the newest row of the send queue through the app's own database; it is null when the
     * queue is empty.
     */
    Object queued() {
        return Gps180App.Companion.getInstance().getDatabase(app).positionDao().getLatestSendPosition();
    }

    void moveTo(double latitude, double longitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        // Each move replaces the GPS provider's last known location, and the tests rely on the
        // services picking the fix up from there.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Runs the main looper, 100 ms of its clock at a time, until done (10 s at most in real time). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The 10 s limit is in real time, while each round moves the looper clock 100 ms. The 10
        // ms real sleeps give the servers' threads time between rounds.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    static void idle(Duration duration) {
        // Advances the main looper's clock by the duration and runs every task that falls due, so
        // timers in the services fire without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
