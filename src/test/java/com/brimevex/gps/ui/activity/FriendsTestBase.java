/*
 * Shared setup for the screen tests: each test gets a fresh BackendServer, the app's stored base
 * URL points at it, and user ME is registered. `login` signs ME in through the app's own
 * repository. `await` drives the main looper until a condition holds, which is how the other
 * helpers wait for screens started by ARouter or for results. `call` reaches the back end directly
 * to check what the screens do not show.
 */
package com.brimevex.gps.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.brimevex.gps.Gps180App;
import com.brimevex.gps.ScreenTestSupport;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.di.DaggerAppComponent;
import app.network.ServerSettings;
import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import storage.Prefser;

/** The back-end replacement, the app pointed at it, a user who logs in through the app, and screens opened by route. */
public abstract class FriendsTestBase {
    /**
     * ME logs in with "pass1234"; FRIEND is only registered by the tests that need a second user.
     */
    static final String ME = "13800000001", FRIEND = "13800000002";
    BackendServer server;
    Application app;

    @Before
    public void startBackend() throws Exception {
        // A new server per test, so users, tokens and messages never carry over between tests.
        server = new BackendServer().start();
        app = RuntimeEnvironment.getApplication();
        // ARouter keeps the application of the first test it was started in (it starts once per class loader).
        ScreenTestSupport.routeFrom(app);
        // Stored before any screen is opened, so the app sends its requests to this test's server.
        new Prefser(app).put(ServerSettings.BASE_URL, server.url());
        server.addUser(ME, "pass1234", "我");
    }

    @After
    public void stopBackend() throws IOException {
        // Runs even when a test fails, so the server is always shut down.
        server.shutdown();
    }

    /** Logs ME in as the login screen does (UserRepository: token, then the user info). */
    void login() {
        // The cast reaches the generated component's providers, letting the test use the same
        // repository and preferences the app uses.
        DaggerAppComponent component = (DaggerAppComponent) Gps180App.Companion.getInstance().getComponent();
        // The login runs asynchronously; its completion is seen through the stored login state,
        // not through the subscription.
        component.userRepositoryProvider.get().loginWithPassword(ME, "pass1234").subscribe();
        await(() -> component.preferencesProvider.get().isLoggedIn());
    }

    /** Runs the main looper (where answers arrive), its clock going on, until the condition holds. */
    static void await(BooleanSupplier condition) {
        // Fails after 10 seconds of real time, checked once per round.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the main looper's clock on by 10 ms, so delayed posts run too. The
            // real sleep then gives background threads, such as network calls, time to post their
            // answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the last toast (blankj's toasts show it in their own view). */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Uses the view's message text when the toast has a custom view with that id; otherwise
        // falls back to the text Robolectric recorded.
        TextView own = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Starts the screen the app asked for last, after checking it is that screen. */
    <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Cleared so that later calls to `nextStarted` see only screens started after this one.
        shadowOf(app).clearNextStartedActivities();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the app starts (ARouter starts it once its interceptors have run on their own thread). */
    Intent nextStarted() {
        // Peeks first so the intent is not consumed while waiting; only the final get removes it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The token the app holds after login. */
    String myToken() {
        // An empty string is returned when no token has been stored, for example before `login`.
        return new Prefser(app).get("token", String.class, "");
    }

    /** What the screen started for a result, once it has (a permission check may come first). */
    static ShadowActivity.IntentForResult startedForResult(Activity screen) {
        // A one-slot array lets the lambda hand out the intent it took, since
        // getNextStartedActivityForResult removes it.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        // The start is also recorded on the application, so it is cleared there so that
        // `nextStarted` does not return it later.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return next[0];
    }

    /** A call to the back end with the given token, for what the screens do not show. */
    String call(String method, String path, String token, String json) throws IOException {
        // The token goes in a "token" header. A null json sends no body, which okhttp requires for
        // GET.
        Request request = new Request.Builder().url(server.url() + path).header("token", token)
                .method(method, json == null ? null : RequestBody.create(json, MediaType.get("application/json"))).build();
        // The body is returned whatever the HTTP status; try-with-resources closes the response.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
