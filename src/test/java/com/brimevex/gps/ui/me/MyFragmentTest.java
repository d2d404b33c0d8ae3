/*
 * Each test gets a fresh back-end replacement and a hosted "mine" page, and reads the page's
 * binding directly. tearDown destroys the host before shutting the server down. One test follows
 * the name and user-type labels through log-in, a membership change and log-out. Another taps menu
 * rows and checks the screen, toast or dialog each one opens. The last picks a photo and checks
 * that the uploaded avatar URL reaches both the page and the cached user info.
 */
package com.brimevex.gps.ui.me;

import static com.brimevex.gps.ui.me.MeSupport.app;
import static com.brimevex.gps.ui.me.MeSupport.confirm;
import static com.brimevex.gps.ui.me.MeSupport.idle;
import static com.brimevex.gps.ui.me.MeSupport.nextStarted;
import static com.brimevex.gps.ui.me.MeSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.core.event.LoginEvent;
import com.app.core.event.UserInfoChangedEvent;
import com.brimevex.common.bus.EventBus;
import com.brimevex.gps.ui.activity.AboutActivity;
import com.brimevex.gps.ui.activity.CooperationActivity;
import com.brimevex.gps.ui.home.MyFragment;
import com.brimevex.gps.ui.login.LoginActivity;
import com.brimevex.gps.ui.mall.WebActivity;
import com.teredy.whereis.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.ui.databinding.FragmentMyBinding;
import backend.BackendServer;
import user.session.UserRepository;

/** The "mine" page (MyFragment) hosted in a plain screen, against the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    BackendServer server;
    ActivityController<MyFragmentHost> controller;
    MyFragment fragment;
    FragmentMyBinding page;

    @Before
    public void setUp() throws Exception {
        // The server and its stored URL must exist before the host is built, since the page is
        // created during setup().
        server = MeSupport.startBackend();
        controller = Robolectric.buildActivity(MyFragmentHost.class).setup();
        fragment = controller.get().fragment;
        page = fragment.binding;
        // Flushes posted work so the logged-out labels are in place before any test reads them.
        idle();
    }

    @After
    public void tearDown() throws Exception {
        // The host is destroyed first so the page ends before the server it talks to goes away.
        controller.destroy();
        server.shutdown();
    }

    String shown(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    @Test
    public void userStateFollowsLogInUserChangesAndLogOut() {
        assertEquals("登录/注册", shown(page.tvName));
        // While logged out, the name label opens the log-in screen through the router, so
        // nextStarted waits for it.
        page.tvName.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // logIn only fills the repository. The page is told by the posted LoginEvent, and idle
        // lets it redraw before the labels are read.
        UserRepository users = MeSupport.logIn(server, "阿明");
        EventBus.getDefault().post(new LoginEvent());
        idle();
        // The name label shows the phone masked: the first three and last four digits are kept and
        // the middle four become asterisks.
        assertEquals("139****9000", shown(page.tvName));
        assertEquals("阿明", shown(page.tvUserName));
        assertEquals("普通用户", shown(page.tvUserType));

        // Membership is granted on the server and refreshUserInfo re-reads it. Only the posted
        // UserInfoChangedEvent makes the page redraw the type label.
        server.makeMember(MeSupport.PHONE, 30);
        boolean[] done = {false};
        users.refreshUserInfo().subscribe(info -> done[0] = true);
        waitFor(() -> done[0]);
        EventBus.getDefault().post(new UserInfoChangedEvent());
        idle();
        assertEquals("VIP用户", shown(page.tvUserType));

        // menu13 is the log-out row. After the confirmation the labels reset asynchronously, so
        // the test waits for the name label and then expects an empty user type.
        page.menu13.getRoot().performClick();
        confirm();
        waitFor(() -> "登录/注册".equals(shown(page.tvName)));
        assertEquals("", shown(page.tvUserType));
    }

    @Test
    public void rowsOpenTheirScreensAndActions() {
        assertEquals("商务合作", shown(page.menu4.labelView));
        assertEquals("退出账号", shown(page.menu13.labelView));

        page.menu4.getRoot().performClick();
        assertEquals(CooperationActivity.class.getName(), nextStarted().getComponent().getClassName());
        page.menu11.getRoot().performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
        page.menu7.getRoot().performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("https://"));

        // Only checks that some toast appeared, not its text.
        page.menu1.getRoot().performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());

        // The dialog appears asynchronously, so the test waits for it. Its message must contain
        // the official account value from the server's configuration.
        page.menu2.getRoot().performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("official_wx"));
    }

    @Test
    public void photoUploadSetsTheAvatarAndLeavesTheName() throws Exception {
        UserRepository users = MeSupport.logIn(server, "阿明");
        EventBus.getDefault().post(new LoginEvent());
        idle();
        page.imgPhoto.performClick();
        // The pick request is read from the host activity's shadow, because the fragment starts it
        // through its host.
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The file holds three bytes, not a decodable image, and the upload is still expected to
        // succeed and set an avatar.
        File photo = new File(app().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3});
        }
        // The result is delivered to the host activity with RESULT_OK and a file URI in the cache
        // directory, and it reaches the fragment from there.
        shadowOf(controller.get()).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> fragment.binding.getFragmentInfo().getAvatar().get() != null);
        // The avatar must be served from the test server, and the page and the cached info must
        // hold the same URL. The user name must stay unchanged.
        assertTrue(fragment.binding.getFragmentInfo().getAvatar().get().startsWith(server.url()));
        assertEquals(fragment.binding.getFragmentInfo().getAvatar().get(), users.memCacheInfo.getAvatarUrl());
        assertEquals("阿明", shown(page.tvUserName));
        assertEquals("更新头像成功", ShadowToast.getTextOfLatestToast());
    }
}
