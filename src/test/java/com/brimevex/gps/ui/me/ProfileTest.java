/*
 * Exercises the profile screen of a user logged in before each test. setUp starts the server, logs
 * in and only then builds the screen, so the screen starts from a live session. session is the
 * repository's cached info, and tests assert against it after each action. The tests cover
 * picking, uploading and re-fetching an avatar, and editing the nickname and seeing it on the
 * profile and the "mine" page. They also cover binding and unbinding WeChat, copying the official
 * account name, and a cancelled and then confirmed log-out that must clear the stored token and
 * user info.
 */
package com.brimevex.gps.ui.me;

import static com.brimevex.gps.ui.me.MeSupport.app;
import static com.brimevex.gps.ui.me.MeSupport.confirm;
import static com.brimevex.gps.ui.me.MeSupport.idle;
import static com.brimevex.gps.ui.me.MeSupport.nextStarted;
import static com.brimevex.gps.ui.me.MeSupport.waitFor;
import static com.brimevex.gps.ui.login.LoginFlowTest.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.app.core.event.LogoutEvent;
import com.brimevex.common.bus.EventBus;
import com.brimevex.gps.ui.activity.ModifyMyNicknameActivity;
import com.brimevex.gps.ui.activity.MyInfoActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.user.session.MemCacheInfo;
import backend.BackendServer;
import io.reactivex.rxjava3.disposables.Disposable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import storage.Prefser;

/** The profile screen (MyInfoActivity) of a logged-in user, against the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    BackendServer server;
    MemCacheInfo session;
    ActivityController<MyInfoActivity> controller;
    MyInfoActivity screen;

    @Before
    public void setUp() throws Exception {
        server = MeSupport.startBackend();
        session = MeSupport.logIn(server, "老王").memCacheInfo;
        controller = Robolectric.buildActivity(MyInfoActivity.class).setup();
        screen = controller.get();
        idle();
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        server.shutdown();
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndShown() throws Exception {
        screen.binding.mHeaderLayout.performClick();
        // The header row starts the image picker for a result. The picker is built from that same
        // intent, and its own chooser request is answered below.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());

        File photo = new File(app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A decodable 60 by 40 PNG is written here, unlike the raw bytes in the "mine" page
            // test, because this path goes through the image picker.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Once the chooser answers, the picker must finish. Its result code and intent are then
        // passed back to the profile by hand, as the system would.
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The upload is asynchronous, so the test waits for the avatar URL. It must match the
        // session's, and fetching it from the server must return a non-empty body, which proves
        // the file was stored.
        waitFor(() -> screen.binding.getInfo().getAvatarUrl().get() != null);
        String shown = screen.binding.getInfo().getAvatarUrl().get();
        assertEquals(session.getAvatarUrl(), shown);
        try (okhttp3.Response stored = new OkHttpClient().newCall(new Request.Builder().url(shown).build()).execute()) {
            assertTrue(stored.isSuccessful() && stored.body().bytes().length > 0);
        }
    }

    @Test
    public void nicknameChangedIsShownOnTheProfileAndTheMinePage() {
        // The "mine" page is built before the edit, so a single nickname change can be checked on
        // both screens. idle lets it load first.
        MyFragmentHost host = Robolectric.buildActivity(MyFragmentHost.class).setup().get();
        idle();
        screen.binding.mNicknameLayout.performClick();
        Intent open = nextStarted();
        assertEquals(ModifyMyNicknameActivity.class.getName(), open.getComponent().getClassName());

        ModifyMyNicknameActivity edit = Robolectric.buildActivity(ModifyMyNicknameActivity.class, open).setup().get();
        idle();
        // The edit screen must open prefilled with the current nickname from setUp.
        assertEquals("老王", edit.binding.nicknameInput.getText().toString());
        edit.binding.nicknameInput.setText("小李");
        edit.binding.saveButton.performClick();
        // Saving finishes the edit screen asynchronously, so the test waits before reading the
        // session, the profile row and the "mine" page.
        waitFor(edit::isFinishing);

        assertEquals("小李", session.getDisplayName());
        assertEquals("小李", screen.binding.getInfo().getNicknameItem().description.get());
        assertEquals("小李", host.fragment.binding.getFragmentInfo().getUserName().get());
    }

    @Test
    public void weChatIsBoundWithTheCodeFromWxEntryAndUnbound() {
        // Binding needs the row click, the confirmation, and then weChatAnswers delivering a code.
        // The description moves from the unbound text to the bound text, and a second click and
        // confirmation return it to unbound.
        waitFor(() -> "未绑定".equals(screen.binding.getInfo().getWxBindItem().description.get()));
        screen.binding.mWxBindLayout.performClick();
        confirm();
        weChatAnswers("code-1");
        waitFor(() -> "解绑定".equals(screen.binding.getInfo().getWxBindItem().description.get()));

        screen.binding.mWxBindLayout.performClick();
        confirm();
        waitFor(() -> "未绑定".equals(screen.binding.getInfo().getWxBindItem().description.get()));
    }

    @Test
    public void officialAccountNameIsCopied() {
        // Tapping the row must put the account name on the system clipboard as the first item of
        // the primary clip.
        screen.binding.mOfficialAccountLayout.performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("示例小站", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void logOutAfterConfirmationClearsTheSession() {
        List<Object> events = new ArrayList<>();
        // Every event is recorded from before the first tap, so the check at the end sees whether
        // a LogoutEvent was posted.
        Disposable listening = EventBus.getDefault().toObservable(Object.class).subscribe(events::add);
        screen.binding.mQuitLayout.performClick();
        // The negative button cancels, and the session must stay logged in.
        MeSupport.clickDialogButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertTrue(session.isLoggedIn());

        screen.binding.mQuitLayout.performClick();
        confirm();
        waitFor(screen::isFinishing);
        // Listening stops before the assertions, so later events are not recorded. A confirmed
        // log-out must leave the token as an empty string and remove the cached "userInfo" entry.
        listening.dispose();
        assertFalse(session.isLoggedIn());
        assertEquals("", new Prefser(app()).get("token", String.class, ""));
        assertNull(new Prefser(app()).get("userInfo", String.class, null));
        assertTrue(events.stream().anyMatch(e -> e instanceof LogoutEvent));
    }
}
