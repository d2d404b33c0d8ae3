/*
 * Exercises the membership upgrade screen for a logged-in user. setUp installs a server spy that
 * blocks every goods list request on the goodsHeld latch, so each test chooses whether the goods
 * have loaded. The member test and the early-pay test keep them held, while the selection test
 * releases them first. tearDown always counts the latch down before stopping the server, so a
 * blocked request can finish. Membership is changed on the server and announced with a
 * PaySuccessEvent, after which the screen shows the new status.
 */
package com.brimevex.gps.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.main.event.PaySuccessEvent;
import com.brimevex.common.bus.EventBus;
import com.teredy.whereis.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import app.ui.databinding.ItemUpgradeMemberBinding;
import backend.BackendServer;

/** /upgrade/member against the back-end replacement, which sells goods 1 (19.90 yuan) and 2 (199 yuan). */
@RunWith(RobolectricTestRunner.class)
public class UpgradeMemberActivityTest {
    private BackendServer server;
    /**
     * With a count of 1, a single countDown releases every waiting request, and the latch then
     * stays open.
     */
    private final CountDownLatch goodsHeld = new CountDownLatch(1);
    private UpgradeMemberActivity screen;

    @Before
    public void setUp() throws Exception {
        server = PayScreens.startLoggedIn();
        server.spy = r -> { // the goods answer waits until a test lets it go
            // An interrupt ends the wait and lets the answer go out at once.
            if (r.getPath().contains("goods/list")) try { goodsHeld.await(); } catch (InterruptedException e) { }
        };
        ARouter.getInstance().build("/upgrade/member").navigation();
        screen = PayScreens.openStarted(UpgradeMemberActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        goodsHeld.countDown();
        PayScreens.stop(server);
    }

    @Test
    public void aNonMemberBecomingMemberSeesTheExpiry() throws Exception {
        // A freshly added user has no membership, so the plain status and background are shown.
        assertEquals("您未开通PRO", screen.binding.statusText.getText().toString());
        assertEquals(R.drawable.img_normal, shadowOf(screen.binding.memberLayout.getBackground()).getCreatedFromResId());

        server.makeMember(PayScreens.PHONE, 30);
        EventBus.getDefault().post(new PaySuccessEvent());
        // Advances the main looper's clock by two seconds, so tasks the screen posts with a delay
        // get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 30 × 86,400,000 ms = 2,592,000,000 ms, which is above Integer.MAX_VALUE; the L suffix
        // keeps the product from overflowing an int.
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        PayScreens.waitFor(() -> screen.binding.statusText.getText().toString().startsWith("有效期至 " + expiry));
        assertTrue(screen.binding.getViewModel().getMemberFlag().get());
        assertEquals(R.drawable.img_pro, shadowOf(screen.binding.memberLayout.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theFirstGoodsIsSelectedAnotherCanBeChosenAndPaidFor() throws Exception {
        goodsHeld.countDown();
        // Exactly two rows, one for each goods item the server sells.
        PayScreens.waitFor(() -> screen.binding.recyclerView.getChildCount() == 2);
        assertTrue(item(0).getRoot().isSelected());
        assertFalse(item(1).getRoot().isSelected());
        assertEquals("购19.9元会员套餐", screen.binding.priceText.getText().toString());
        assertEquals("30天内查看好友轨迹，实时刷新位置", item(0).nameText.getText().toString());

        item(1).getRoot().performClick();
        // Idling lets the selection and price changes from the click reach the views.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(item(0).getRoot().isSelected());
        assertTrue(item(1).getRoot().isSelected());
        assertEquals("购199元会员套餐", screen.binding.priceText.getText().toString());

        screen.binding.payButton.performClick();
        Intent pay = PayScreens.nextStarted(PayActivity.class);
        assertEquals("2", pay.getStringExtra("goodsId"));
        assertEquals("199", pay.getStringExtra("amount"));
        // An empty orderId tells the pay screen to create the order itself.
        assertEquals("", pay.getStringExtra("orderId"));
    }

    @Test
    public void payingBeforeTheGoodsHaveLoadedDoesNothing() throws Exception {
        screen.binding.payButton.performClick();
        // The sleep gives any background work time to answer, and idling then runs its main-thread
        // follow-up, so a missing start shows the tap was ignored.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen.getApplication()).getNextStartedActivity());
    }

    private ItemUpgradeMemberBinding item(int position) {
        // Reads children in view order, not adapter order; this holds here because both rows are
        // on screen.
        return androidx.databinding.DataBindingUtil.getBinding(screen.binding.recyclerView.getChildAt(position));
    }
}
