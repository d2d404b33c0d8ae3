/*
 * Checks five screens, each built directly with Robolectric: the about screen's title, version and
 * links, the FAQ answers, and the co-operation contacts loaded from the back end. It also checks
 * the permission-help screen's settings intents, chosen by device brand, and the credit list's
 * title taken from its intent. Only the co-operation test starts the back-end replacement. The
 * about test only prepares routing, because its agreement pages open through ARouter and are read
 * with nextStarted, while the dialer intent comes straight from the activity's shadow.
 */
package com.brimevex.gps.ui.me;

import static com.brimevex.gps.ui.me.MeSupport.idle;
import static com.brimevex.gps.ui.me.MeSupport.nextStarted;
import static com.brimevex.gps.ui.me.MeSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimevex.gps.ui.activity.AboutActivity;
import com.brimevex.gps.ui.activity.CooperationActivity;
import com.brimevex.gps.ui.activity.FAQActivity;
import com.brimevex.gps.ui.activity.LocationPermissionSetActivity;
import com.brimevex.gps.ui.activity.MyCreditListActivity;
import com.brimevex.gps.ui.mall.WebActivity;
import com.teredy.whereis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowBuild;

import app.ui.databinding.CooperationBinding;
import backend.BackendServer;

/** About, FAQ, co-operation, permissions help and credit list screens. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    @Test
    public void aboutShowsTheVersionAndOpensAgreementsAndTheDialer() throws Exception {
        // Must run before the screen is built, so its router links open from this test's
        // application.
        MeSupport.routeFromThisApp();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Lets posted main-thread work finish so the title and version text are set before they
        // are read.
        idle();
        assertEquals("关于我们", about.titleView.getText().toString());
        assertEquals("V 1.2.3", about.binding.versionText.getText().toString());

        // Agreement pages are started by the router from a worker thread, so nextStarted waits for
        // each one. The page title travels as the "title" extra.
        about.binding.userAgreement.performClick();
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户服务协议", page.getStringExtra("title"));
        about.binding.privacyPolicy.performClick();
        assertEquals("隐私政策", nextStarted().getStringExtra("title"));

        // The phone row starts ACTION_DIAL from the activity itself, so its intent is already on
        // the activity's shadow and no waiting is needed.
        about.binding.servicePhone.performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10000000000", dial.getDataString());
    }

    @Test
    public void faqShowsItsAnswers() {
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        assertEquals("常见问题", faq.titleView.getText().toString());
        // The answers view is taken by position, the second child of the binding's root.
        // Reordering the layout breaks this even when the text is right.
        TextView answers = (TextView) ((ViewGroup) faq.binding.getRoot()).getChildAt(1);
        assertEquals(faq.getString(R.string.faq_me), answers.getText().toString());
    }

    @Test
    public void cooperationShowsTheBackEndsContacts() throws Exception {
        BackendServer server = MeSupport.startBackend();
        try {
            // Only the business phone is configured before the screen is built. The QQ, WeChat and
            // e-mail values asserted below are not set here, so they come from the server's own
            // configuration.
            server.config("business_phone", "400-123-4567");
            CooperationActivity screen = Robolectric.buildActivity(CooperationActivity.class).setup().get();
            CooperationBinding shown = (CooperationBinding) screen.binding;
            // The contacts arrive asynchronously, so the test waits on the phone text. Once it
            // matches, the other fields are read without waiting, on the basis that one reply
            // fills them all.
            waitFor(() -> "400-123-4567".equals(shown.telephoneView.getText().toString()));
            assertEquals("10000", shown.qqView.getText().toString());
            assertEquals("business_wx", shown.wechatView.getText().toString());
            assertEquals("business@example.com", shown.emailView.getText().toString());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void permissionsHelpOpensBatteryAndVendorSettingsOrSaysItCannot() {
        // The battery row must ask to ignore battery optimisations for this package, so the data
        // URI is "package:" followed by the package name.
        LocationPermissionSetActivity screen = Robolectric.buildActivity(LocationPermissionSetActivity.class).setup().get();
        screen.batterySettingText.performClick();
        Intent battery = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:" + screen.getPackageName(), battery.getDataString());

        // The brand is switched before each click to choose the target. The first brand must open
        // an autostart activity named by class, and the second a system-manager package. A brand
        // with no mapping starts nothing and only shows a toast.
        ShadowBuild.setBrand("Xiaomi");
        screen.permissionSettingText.performClick();
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        ShadowBuild.setBrand("HUAWEI");
        screen.permissionSettingText.performClick();
        assertEquals("com.huawei.systemmanager", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());

        ShadowBuild.setBrand("meizu");
        screen.permissionSettingText.performClick();
        assertEquals("本机暂不支持快速设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creditListShowsTheTitleItWasOpenedWith() {
        // The screen's title comes from the "title" extra, so the same text put in the intent must
        // appear in the title view.
        Intent open = new Intent(MeSupport.app(), MyCreditListActivity.class).putExtra("title", "信用记录");
        MyCreditListActivity screen = Robolectric.buildActivity(MyCreditListActivity.class, open).setup().get();
        assertEquals("信用记录", screen.titleView.getText().toString());
    }
}
