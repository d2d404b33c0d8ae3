/*
 * Tests the log-in screens end to end through LoginActivity's navigation host and the app's real
 * network layer, against a fresh back end per test. The flows covered are SMS code log-in,
 * first-time password setup, password log-in, password recovery, one-tap log-in, WeChat log-in
 * with phone binding, and password reset while logged in. The tests drive fragments by typing into
 * their bindings and clicking, and read state from toasts, stored preferences, EventBus events and
 * SMSSDK log lines. They use the server's request count and spy hook to check what reached the
 * back end.
 */
package com.brimevex.gps.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.core.event.LoginEvent;
import com.app.core.event.UserInfoChangedEvent;
import com.brimevex.common.bus.EventBus;
import com.brimevex.gps.api.entity.UserInfo;
import com.brimevex.gps.ScreenTestSupport;
import com.brimevex.gps.ui.activity.ResetPwdActivity;
import com.brimevex.gps.ui.actmap.Cars2MapActivity;
import com.brimevex.gps.wxapi.WXEntryActivity;
import com.teredy.whereis.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.network.ServerSettings;
import app.ui.databinding.FindPwdBindingImpl;
import app.ui.databinding.FragmentLoginBindWxBinding;
import app.ui.databinding.LoginSmsFragmentBinding;
import backend.BackendServer;
import cn.smssdk.SMSSDK;
import io.reactivex.rxjava3.disposables.Disposable;
import storage.Prefser;

/** The log-in screens, from LoginActivity, through the app's network layer against the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    static final String PHONE = "13800138000";
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every object posted on the EventBus during the test. assertLoggedIn looks for a LoginEvent
     * here, so flows that log in twice clear the list in between.
     */
    final List<Object> events = new ArrayList<>();
    BackendServer server;
    /**
     * Controller of the most recently opened LoginActivity; each open replaces it, and closes
     * tears it down.
     */
    ActivityController<LoginActivity> controller;
    Disposable subscription;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        // Only the REST base URL is set; these flows use no websocket.
        new Prefser(context).put(ServerSettings.BASE_URL, server.url());
        subscription = EventBus.getDefault().toObservable(Object.class).subscribe(events::add);
    }

    @After
    public void tearDown() throws Exception {
        // The subscription and the SMSSDK handlers are both process-wide, so they are released
        // here so that none of them reaches into the next test.
        subscription.dispose();
        SMSSDK.unregisterAllEventHandler();
        server.shutdown();
    }

    @Test
    public void smsCodeLogInOfARegisteredUserClosesTheScreen() {
        // A registered user makes the SMS flow a plain log-in; without one, the flow goes on to
        // set a password.
        server.addUser(PHONE, "abc123", "me");
        LoginActivity activity = open();
        smsLogIn(activity);
        closes(activity);
        assertLoggedIn();
    }

    @Test
    public void smsCodeLogInSendsTheTypedCodeForTheBackEndToCheck() {
        List<String> sent = new CopyOnWriteArrayList<>();
        // The spy reads a clone of the request body, so the original buffer is left for the server
        // to handle.
        server.spy = r -> { if (r.getPath().startsWith("/sys/login")) sent.add(r.getBody().clone().readUtf8()); };
        server.addUser(PHONE, "abc123", "me");
        LoginActivity activity = open();
        smsLogIn(activity);
        closes(activity);
        assertEquals(1, sent.size());
        // Passing the body as the message shows the whole request when the check fails. The
        // expected code is the one read from the last SMSSDK log line.
        assertTrue(sent.get(0), sent.get(0).contains("\"smsCode\":\"" + smsSdkCode() + "\""));
    }

    @Test
    public void backFromSettingAPasswordAsksForNoSecondCode() {
        LoginActivity activity = open();
        smsLogIn(activity);
        // PHONE has no account in this test, so the code log-in goes on to SetPwdFragment.
        waitForScreen(activity, SetPwdFragment.class);
        // The number of SMSSDK log lines counts the code requests so far; if going back asked for
        // a new code, the count would grow.
        int asked = ShadowLog.getLogsForTag("SMSSDK").size();
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitForScreen(activity, SmscodeFragment.class);
        assertEquals(asked, ShadowLog.getLogsForTag("SMSSDK").size());
    }

    @Test
    public void firstSmsCodeLogInGoesOnToSetAPasswordWhoseRulesAreChecked() {
        LoginActivity activity = open();
        smsLogIn(activity);
        SetPwdFragment setPwd = waitForScreen(activity, SetPwdFragment.class);
        // The token is already stored at this point, before any password is set.
        assertNotNull(stored("token"));
        // The request count taken here shows that each refused submit is rejected on the device
        // alone, without a call to the server.
        int sent = server.requestCount();
        assertRefused(setPwd.binding.submitButton, "请输入新密码");
        setPwd.binding.passwordInput.setText("123456");
        // "123456" is all digits, so the password rule rejects it, just as it would reject letters
        // only.
        assertRefused(setPwd.binding.submitButton, "6～16位密码，不能为纯数字或纯字母");
        setPwd.binding.passwordInput.setText("abc123");
        assertRefused(setPwd.binding.submitButton, "请再次输入新密码");
        setPwd.binding.confirmInput.setText("abc124");
        // The checks run in a fixed order: empty password, then the password rule, then empty
        // confirmation, then mismatch. Each toast only appears once the earlier fields pass.
        assertRefused(setPwd.binding.submitButton, "两次密码不一致");
        assertEquals(sent, server.requestCount());
        setPwd.binding.confirmInput.setText("abc123");
        click(setPwd.binding.submitButton);
        closes(activity);
        assertTrue(events.stream().anyMatch(e -> e instanceof UserInfoChangedEvent));
        // After setup the stored user info holds a non-empty password, and a UserInfoChangedEvent
        // has been posted.
        assertFalse(stored(UserInfo.class).getUser().getPassword().isEmpty());
    }

    @Test
    public void passwordLogInNeedsBothFieldsLongEnough() {
        server.addUser(PHONE, "abc123", "me");
        LoginActivity activity = open();
        LoginPwdFragment pwd = toPasswordScreen(activity);
        // A four-digit mobile number keeps the button disabled even with a valid password; the
        // next step shows a five-character password does the same.
        pwd.binding.mobileInput.setText("1380");
        pwd.binding.passwordInput.setText("abc123");
        idle();
        assertFalse(pwd.binding.loginButton.isEnabled());
        pwd.binding.mobileInput.setText(PHONE);
        pwd.binding.passwordInput.setText("abc12");
        idle();
        assertFalse(pwd.binding.loginButton.isEnabled());
        pwd.binding.passwordInput.setText("abc124");
        click(pwd.binding.loginButton);
        // A wrong password gives the toast and leaves the screen open. The right one entered next
        // then logs in.
        waitFor(() -> "账号或密码不正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        pwd.binding.passwordInput.setText("abc123");
        click(pwd.binding.loginButton);
        closes(activity);
        assertLoggedIn();
    }

    @Test
    public void findPasswordSetsANewPasswordWithTheBackEndsCode() {
        server.addUser(PHONE, "abc123", "me");
        LoginActivity activity = open();
        click(toPasswordScreen(activity).binding.findPwdButton);
        FindPwdFragment find = waitForScreen(activity, FindPwdFragment.class);
        int sent = server.requestCount();
        // The send-code view is reached through the generated binding class; an empty phone is
        // refused before any request.
        assertRefused(((FindPwdBindingImpl) find.binding).sendCodeText, "请输入手机手机号");
        find.binding.phoneInput.setText(PHONE);
        assertRefused(find.binding.submitButton, "请输入验证码");
        // Any six digits get past the empty-code check, so "abcdef", all letters, is then refused
        // by the password rule.
        find.binding.codeInput.setText("000000");
        find.binding.passwordInput.setText("abcdef");
        assertRefused(find.binding.submitButton, "6～16位密码，不能为纯数字或纯字母");
        assertEquals(sent, server.requestCount());
        click(((FindPwdBindingImpl) find.binding).sendCodeText);
        // The server records the code it generated for PHONE. The send-code view turning disabled
        // shows that the screen has handled the answer.
        waitFor(() -> server.smsCode(PHONE) != null && !((FindPwdBindingImpl) find.binding).sendCodeText.isEnabled());
        find.binding.codeInput.setText(server.smsCode(PHONE));
        find.binding.passwordInput.setText("xyz789");
        click(find.binding.submitButton);
        // A successful reset returns to the password form, where the new password must work.
        LoginPwdFragment pwd = waitForScreen(activity, LoginPwdFragment.class);
        pwd.binding.mobileInput.setText(PHONE);
        pwd.binding.passwordInput.setText("xyz789");
        click(pwd.binding.loginButton);
        closes(activity);
        assertLoggedIn();
    }

    @Test
    public void oneTapLogInFallsBackToThePhoneFormAndItsResultPathAsksTheBackEnd() {
        // Both static flags are set so that the one-tap path is offered. They are reset in finally
        // because static state outlives the test.
        Cars2MapActivity.preVerifyPassed = true;
        Cars2MapActivity.onekeyLoginEnabled = true;
        try {
            LoginActivity activity = open();
            LoginSmsFragment sms = (LoginSmsFragment) current(activity);
            assertEquals(View.VISIBLE, sms.binding.mainLayout.getVisibility());
            // Calls the op-token log-in directly with arbitrary tokens. The expected result is the
            // fallback toast, and no token is stored.
            sms.loginWithOpToken("op-token", "CMCC", "token");
            waitFor(() -> "一键登录不可用，请使用短信验证码登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertNull(stored("token"));
        } finally {
            Cars2MapActivity.preVerifyPassed = false;
            Cars2MapActivity.onekeyLoginEnabled = false;
        }
    }

    @Test
    public void weChatLogInBindsAPhoneOnceThenLogsStraightIn() {
        LoginActivity activity = open();
        click(((LoginSmsFragment) current(activity)).binding.wxLoginLayout);
        // Delivers WeChat's auth answer; this account has no phone yet, so the bind screen opens.
        weChatAnswers("wx-code-1");
        LoginBindWxFragment bind = waitForScreen(activity, LoginBindWxFragment.class);
        // An eleven-digit number that the screen's phone check refuses, with a toast.
        bind.binding.phoneInput.setText("12345678901");
        click(((FragmentLoginBindWxBinding) bind.binding).submitButton);
        assertEquals("请输入正确的手机号", String.valueOf(ShadowToast.getTextOfLatestToast()));
        bind.binding.phoneInput.setText(PHONE);
        click(bind.binding.bindButton);
        String code = smsSdkCode();
        // Chooses a code that is sure to differ from the real one, so the submit must fail with
        // the wrong-code toast.
        bind.binding.codeInput.setText(code.equals("0000") ? "0001" : "0000");
        click(((FragmentLoginBindWxBinding) bind.binding).submitButton);
        assertEquals("验证码错误", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // After the failed check, the progress dialog is expected to be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        bind.binding.codeInput.setText(code);
        click(((FragmentLoginBindWxBinding) bind.binding).submitButton);
        closes(activity);
        assertLoggedIn();

        // The token is removed and the events cleared so that a second log-in can be checked from
        // scratch. With the phone already bound, the same WeChat code logs straight in, with no
        // bind screen.
        new Prefser(context).remove("token");
        events.clear();
        LoginActivity again = open();
        click(((LoginSmsFragment) current(again)).binding.wxLoginLayout);
        weChatAnswers("wx-code-1");
        closes(again);
        assertLoggedIn();
    }

    @Test
    public void weChatAnswerWhileTheScreenIsStoppedOpensTheBindPageOnceItResumes() {
        LoginActivity activity = open();
        click(((LoginSmsFragment) current(activity)).binding.wxLoginLayout);
        controller.pause().stop(); // WeChat, then WXEntryActivity, in front
        weChatAnswers("wx-code-1");
        // The dialog closing shows that the screen has handled the answer while stopped. The bind
        // page may only appear after the resume.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the answer has reached the screen
        controller.restart().resume();
        LoginBindWxFragment bind = waitForScreen(activity, LoginBindWxFragment.class);
        // The openId passed to the bind page is "wx-" followed by the WeChat code, as the server
        // derives it.
        assertEquals("wx-wx-code-1", bind.getArguments().getString("openId"));
    }

    @Test
    public void weChatBindSendsTheTypedCodeForTheBackEndToCheck() {
        List<String> sent = new CopyOnWriteArrayList<>();
        // Captures the smsCode query parameter of each WeChat phone-bind request.
        server.spy = r -> { if (r.getPath().startsWith("/wxapp/user/wxLoginWithPhone")) sent.add(r.getRequestUrl().queryParameter("smsCode")); };
        LoginActivity activity = open();
        LoginBindWxFragment bind = bindScreen(activity);
        String code = smsSdkCode();
        bind.binding.codeInput.setText(code);
        click(((FragmentLoginBindWxBinding) bind.binding).submitButton);
        closes(activity);
        // Exactly one bind request was sent, and it carries the code that was typed.
        assertEquals(Collections.singletonList(code), sent);
    }

    @Test
    public void leavingWhileTheBindIsAnsweredShowsNoError() throws Exception {
        CountDownLatch held = new CountDownLatch(1); // the answer reaches the screen only after the test lets it go
        // Holds the user info request on the server until the latch opens, so the answer arrives
        // after the submit.
        server.spy = r -> { if (r.getPath().startsWith("/sys/user/info")) try { held.await(); } catch (InterruptedException e) { } };
        LoginActivity activity = open();
        LoginBindWxFragment bind = bindScreen(activity);
        bind.binding.codeInput.setText(smsSdkCode());
        click(((FragmentLoginBindWxBinding) bind.binding).submitButton);
        held.countDown();
        // Polls the stored user info on the test thread without running the main looper, so the
        // screen's queued callbacks stay pending until after it is destroyed.
        for (long end = System.currentTimeMillis() + 10000; stored(UserInfo.class) == null && System.currentTimeMillis() < end; ) Thread.sleep(20);
        assertNotNull(stored(UserInfo.class));
        int errors = ShadowLog.getLogsForTag("ErrorHandler").size();
        controller.pause().stop().destroy();
        idle();
        // Destroying the screen and then running those pending callbacks must not add any
        // ErrorHandler log lines.
        assertEquals(errors, ShadowLog.getLogsForTag("ErrorHandler").size());
    }

    @Test
    public void resetPasswordWhileLoggedInChecksTheFormInOrderThenChangesIt() {
        server.addUser(PHONE, "abc123", "me");
        passwordLogIn("abc123");
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        idle();
        // The account field is filled in from the logged-in user.
        assertEquals(PHONE, reset.binding.accountInput.getText().toString());
        int sent = server.requestCount();
        reset.binding.accountInput.setText("");
        // The reset form checks account, code, new password, password rule, confirmation and match
        // in that order, and no step sends a request.
        assertRefused(reset.binding.submitButton, "请输入账号");
        reset.binding.accountInput.setText(PHONE);
        assertRefused(reset.binding.submitButton, "请输入验证码");
        reset.binding.codeInput.setText("000000");
        assertRefused(reset.binding.submitButton, "请输入新密码");
        reset.binding.passwordInput.setText("abcdef");
        assertRefused(reset.binding.submitButton, "6～16位密码，不能为纯数字或纯字母");
        reset.binding.passwordInput.setText("xyz789");
        assertRefused(reset.binding.submitButton, "请再次输入新密码");
        reset.binding.confirmInput.setText("xyz780");
        assertRefused(reset.binding.submitButton, "两次密码不一致");
        assertEquals(sent, server.requestCount());
        click(reset.binding.sendButton);
        waitFor(() -> server.smsCode(PHONE) != null && !reset.binding.sendButton.isEnabled());
        reset.binding.codeInput.setText(server.smsCode(PHONE));
        reset.binding.confirmInput.setText("xyz789");
        click(reset.binding.submitButton);
        waitFor(reset::isFinishing);
        assertEquals("密码重置成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // Logging in with the new password proves the server changed it.
        passwordLogIn("xyz789");
    }

    @Test
    public void theRouterAddsItsExtraOnTheWayToLogIn() {
        ARouter.getInstance().build("/login/login").navigation(context);
        // Peeks first so that the Intent stays queued, then takes it with getNextStartedActivity.
        waitFor(() -> shadowOf((android.app.Application) context).peekNextStartedActivity() != null);
        Intent started = shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The router adds the "sp" extra on its way to LoginActivity.
        assertNotNull(started.getStringExtra("sp"));
    }

    // ---- helpers ----

    LoginActivity open() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // Runs the main looper once, so the start destination fragment exists before the caller
        // reads it.
        idle();
        return controller.get();
    }

    /** The log-in screen closes itself, and Android then destroys it. */
    void closes(LoginActivity activity) {
        waitFor(activity::isFinishing);
        // Finishing alone does not destroy the activity, so the controller takes it through the
        // rest of its lifecycle.
        controller.pause().stop().destroy();
    }

    static Fragment current(LoginActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_login);
        // The screen on display is the navigation host's primary navigation fragment.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static <T extends Fragment> T waitForScreen(LoginActivity activity, Class<T> type) {
        // The fragment's view must exist too, because callers use its binding right away.
        waitFor(() -> type.isInstance(current(activity)) && current(activity).getView() != null);
        return type.cast(current(activity));
    }

    /** Phone form (eleven digits enable it), then the SMS SDK stand-in's code typed into the code view. */
    void smsLogIn(LoginActivity activity) {
        LoginSmsFragment sms = (LoginSmsFragment) current(activity);
        // Dropping the first digit leaves ten, which must keep submit disabled.
        sms.binding.mPhoneInput.setText(PHONE.substring(1));
        idle();
        assertFalse(sms.binding.mSubmitButton.isEnabled());
        sms.binding.mPhoneInput.setText(PHONE);
        click(sms.binding.mSubmitButton);
        SmscodeFragment code = waitForScreen(activity, SmscodeFragment.class);
        String digits = smsSdkCode();
        // The code view holds one EditText per digit, so each digit goes into its own child.
        for (int i = 0; i < digits.length(); i++) {
            ((EditText) code.binding.smsCodeInput.getChildAt(i)).setText(digits.substring(i, i + 1));
        }
    }

    /** WeChat answers for an account with no phone yet; the bind screen takes the phone and has the SMS SDK send a code. */
    LoginBindWxFragment bindScreen(LoginActivity activity) {
        click(((LoginSmsFragment) current(activity)).binding.wxLoginLayout);
        weChatAnswers("wx-code-1");
        LoginBindWxFragment bind = waitForScreen(activity, LoginBindWxFragment.class);
        bind.binding.phoneInput.setText(PHONE);
        click(bind.binding.bindButton);
        return bind;
    }

    public static LoginPwdFragment toPasswordScreen(LoginActivity activity) {
        // The fragment's binding is cast to the generated class to reach pwdLoginView.
        click(((LoginSmsFragmentBinding) ((LoginSmsFragment) current(activity)).binding).pwdLoginView);
        return waitForScreen(activity, LoginPwdFragment.class);
    }

    void passwordLogIn(String password) {
        LoginActivity activity = open();
        LoginPwdFragment pwd = toPasswordScreen(activity);
        pwd.binding.mobileInput.setText(PHONE);
        pwd.binding.passwordInput.setText(password);
        click(pwd.binding.loginButton);
        closes(activity);
        assertLoggedIn();
        // Clears the events, so later checks see only what the next steps post.
        events.clear();
    }

    /** Plays WeChat's part: its answer to the auth request, in the SDK's own intent form, to WXEntryActivity. */
    public static void weChatAnswers(String code) {
        Context context = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // The response carries the given code and a fixed state value.
        resp.state = "ccw_app_wechat";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // The content is a sendresp URI with an empty appid.
        args.content = "weixin://sendresp?appid=";
        MMessageActV2.send(context, args);
        // MMessageActV2.send starts an activity; its Intent is taken here and given the SDK's
        // token extra before WXEntryActivity handles it.
        Intent intent = shadowOf((android.app.Application) context).getNextStartedActivity();
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // WXEntryActivity must finish itself once it has passed the answer on.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
        idle();
    }

    String smsSdkCode() {
        idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        // The code is the last space-separated word of the newest SMSSDK log line. idle runs first
        // so that the line has been written.
        String line = logs.get(logs.size() - 1).msg;
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    void assertLoggedIn() {
        assertTrue(events.stream().anyMatch(e -> e instanceof LoginEvent));
        assertNotNull(stored("token"));
        // Log-in must store a positive expiry, a token, and user info whose mobile is PHONE.
        assertTrue(new Prefser(context).get("expire", Long.class, 0L) > 0);
        assertEquals(PHONE, stored(UserInfo.class).getUser().getMobile());
    }

    String stored(String key) {
        return new Prefser(context).get(key, String.class, null);
    }

    UserInfo stored(Class<UserInfo> type) {
        return new Prefser(context).get("userInfo", type, null);
    }

    static void assertRefused(View submit, String message) {
        click(submit);
        // String.valueOf turns a missing toast into "null", so the comparison fails instead of
        // throwing.
        assertEquals(message, String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    public static void click(View view) {
        idle();
        // performClick returns true only when the view has a click listener, so an unwired view
        // fails here.
        assertTrue(view.performClick());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        ScreenTestSupport.waitFor(condition, 10);
    }
}
