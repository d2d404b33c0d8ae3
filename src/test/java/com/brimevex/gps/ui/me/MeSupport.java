/*
 * Shared helpers for the "me" tests. startBackend resets routing and the FileProvider cache,
 * starts the server and stores its URL. logIn registers a user on that server, writes its token
 * and blocks until the user repository has fetched the profile, so it needs a started server.
 * upload posts a multipart form as a second account with a plain OkHttp client and returns the
 * reply's "data". The waits delegate: idle to the login tests' idle, and waitFor to
 * ScreenTestSupport with a limit of 30.
 */
package com.brimevex.gps.ui.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.brimevex.gps.Gps180App;
import com.brimevex.gps.ScreenTestSupport;

import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonParser;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.di.DaggerAppComponent;
import app.network.ServerSettings;
import backend.BackendServer;
import storage.Prefser;
import user.session.UserRepository;

/** The back-end replacement, a logged-in user and waiting on the main thread, for the "me" screens' tests. */
final class MeSupport {
    /**
     * The account logIn registers. Tests use it to address the logged-in user on the server, for
     * example when granting membership.
     */
    static final String PHONE = "13900139000";
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** ARouter is set up once per JVM: its screens must open from this test's application. */
    static void routeFromThisApp() throws Exception {
        ScreenTestSupport.routeFrom(app());
        // FileProvider keeps the folders of the first test that used it; each test has its own.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    static BackendServer startBackend() throws Exception {
        routeFromThisApp();
        BackendServer server = new BackendServer().start();
        // The server's URL becomes the stored base address before the caller builds any screen.
        new Prefser(app()).put(ServerSettings.BASE_URL, server.url());
        return server;
    }

    static DaggerAppComponent component() {
        // The cast to the generated Dagger class gives tests direct access to providers such as
        // userRepositoryProvider and sessionHolderProvider.
        return (DaggerAppComponent) Gps180App.getInstance().getComponent();
    }

    /** Logs in as the app does once a log-in answer came: token stored, then the user info fetched and cached. */
    static UserRepository logIn(BackendServer server, String nickname) {
        server.addUser(PHONE, "pw123456", nickname);
        // The log-in screen is skipped: the server's token for the phone is written straight into
        // the "token" preference, and only then is the user info fetched.
        component().getPrefser().put("token", server.token(PHONE));
        UserRepository users = component().userRepositoryProvider.get();
        boolean[] done = {false};
        // On error the subscriber throws an AssertionError; otherwise done stays false and waitFor
        // runs to its limit.
        users.refreshUserInfo().subscribe(info -> done[0] = true, e -> { throw new AssertionError(e); });
        waitFor(() -> done[0]);
        return users;
    }

    /** Posts a file (plus form fields) to the back end as another signed-in client; answers the "data" of the reply. */
    static String upload(BackendServer server, String path, String name, byte[] data, String... fields) throws Exception {
        server.addUser("13000000001", null, "uploader");
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(data));
        // Fields come as name/value pairs, so i steps by 2: two arguments add one text part. An
        // odd count throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < fields.length; i += 2) {
            form.addFormDataPart(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + path)
                .header("token", server.token("13000000001")).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The reply must be a JSON object whose "data" is a string. A reply of {"data":"x"}
            // returns x, and any other shape throws from Gson.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("data").getAsString();
        }
    }

    /** The next screen the app opened; ARouter opens it after its interceptor chain, from a worker thread. */
    static Intent nextStarted() {
        // peek leaves the intent queued, so the get that follows both returns and removes it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    static void clickDialogButton(int which) {
        // The first idle lets the dialog be shown before it is looked up. The second lets work
        // posted by the button run before the caller asserts.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        idle();
    }

    static void confirm() {
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    static void idle() {
        com.brimevex.gps.ui.login.LoginFlowTest.idle();
    }

    static void waitFor(BooleanSupplier condition) {
        ScreenTestSupport.waitFor(condition, 30);
    }
}
