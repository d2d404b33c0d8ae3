/*
 * Points the app's stored server settings at the two loopback servers before any activity exists.
 * It then follows the chain of activities from the manifest's launcher entry, building each one
 * the app starts and settling after it, until no further activity is started. The last one built
 * is the screen reported: its visible texts, flat in tree order, and a bitmap of its window,
 * overlaid with the latest dialog when one is showing.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.network.ServerSettings;
import backend.BackendServer;
import storage.Prefser;
import tracker.TrackerServer;

/**
 * README's start command, not a test (its name keeps it out of `mvn test`): starts the back-end and tracking-server
 * replacements on loopback, lets Robolectric start the app as Android would (the Application, then the manifest's
 * MAIN/LAUNCHER activity and what the app itself starts), lets it settle, prints the texts the screen shows and saves
 * a PNG of the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer().start();
        TrackerServer tracker = new TrackerServer(backend).start();
        Application app = RuntimeEnvironment.getApplication();
        Prefser settings = new Prefser(app);
        // Written through Prefser before the launcher activity is built, so the app's first
        // requests go to the loopback back end.
        settings.put(ServerSettings.BASE_URL, backend.url());
        settings.put(ServerSettings.WEBSOCKET_URL, backend.wsUrl());
        // The tracker address is a host and port, without a scheme.
        settings.put(ServerSettings.TRACKER_ADDRESS, "127.0.0.1:" + tracker.port());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the launcher activity from the manifest; get(0) takes the first match and
        // throws if there is none.
        launcher.setClassName(app, app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        Activity activity = null;
        // getNextStartedActivity removes the intent from the queue, so the loop ends once a round
        // starts no activity; activity then holds the last one built.
        for (Intent next = launcher; next != null; next = shadowOf(app).getNextStartedActivity()) {
            // Each intent is turned into its activity class by name and taken through create,
            // start and resume, as Android would show it.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle(app);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView(), "  ");
        View screen = activity.getWindow().getDecorView();
        // Sized to the decor view, which setup has already laid out.
        Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(png);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("Dialog:");
            printTexts(window, "  ");
            // Dims the whole screen with black at alpha 0x99 of 0xFF beneath the dialog.
            canvas.drawColor(Color.argb(0x99, 0, 0, 0));
            // Centres the dialog on the bitmap: for a 1080-pixel-wide screen and an 800-pixel-wide
            // dialog, the horizontal shift is 140.
            canvas.translate((png.getWidth() - window.getWidth()) / 2f, (png.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect on lossless PNG output.
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + file);
        tracker.shutdown();
        backend.shutdown();
    }

    /** Runs the main looper and what the app started meanwhile (services, as Android would) for about three seconds. */
    private static void settle(Application app) throws Exception {
        // Each round first runs what is posted to the main looper, then starts the services queued
        // meanwhile, then sleeps 100 ms so background work such as network replies can post back.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                // Only create and onStartCommand (flags 0, start id 1) are run; the service is
                // never bound or destroyed.
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            }
            Thread.sleep(100);
        }
    }

    private static void printTexts(View view, String indent) {
        // isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) return;
        // Empty texts are skipped, and every line gets the same indent whatever its depth.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
