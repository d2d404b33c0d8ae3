/*
 * Drives the order list screen against the in-process back end. setUp creates twelve orders, opens
 * the screen by route and waits for its first rows. Each test then checks one of three things: the
 * first page and paging, a tap on a pending order, or a reload after a payment event. orderIds is
 * kept in the list's own order, newest first. The server started in setUp is shut down in tearDown
 * together with ARouter, so the next test starts both afresh.
 */
package com.brimevex.gps.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.main.event.PaySuccessEvent;
import com.brimevex.common.bus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ui.databinding.ItemOrderBinding;
import backend.BackendServer;

/** /order/list against the back-end replacement: 12 pending orders, newest first, 10 a page. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    private BackendServer server;
    private final List<String> orderIds = new ArrayList<>();
    private OrderListActivity orders;

    @Before
    public void setUp() throws Exception {
        server = PayScreens.startLoggedIn();
        for (int i = 0; i < 12; i++) {
            // Inserting at index 0 keeps orderIds newest first. Only the last order created (i ==
            // 11) is for goods "2", so it lands at index 0; that is why row 0 shows the 199 price
            // while row 1 and the rest are goods "1".
            orderIds.add(0, PayScreens.payApi().createOrder(i == 11 ? "2" : "1").blockingFirst());
        }
        // The route records a started intent on the application, and openStarted builds the
        // activity from that intent.
        ARouter.getInstance().build("/order/list").navigation();
        orders = PayScreens.openStarted(OrderListActivity.class);
        // Rows come from a network answer on another thread, so no row can be read until the
        // RecyclerView has at least one child.
        PayScreens.waitFor(() -> orders.binding.recyclerView.getChildCount() > 0);
    }

    @After
    public void tearDown() throws Exception {
        PayScreens.stop(server);
    }

    @Test
    public void theListPagesAndShowsStatusAndYuan() throws Exception {
        // Only one page of ten is loaded at first, out of the twelve orders.
        assertEquals(10, orders.binding.getViewModel().items.size());
        ItemOrderBinding first = row(0);
        assertEquals("未支付", first.statusView.getText().toString());
        assertEquals("199.00元", first.priceView.getText().toString());
        assertEquals("年度会员", first.addressView.getText().toString());
        // The remark view shows the order's id, which is how the row is matched to the order
        // created in setUp.
        assertEquals(orderIds.get(0), first.remarkView.getText().toString());

        RecyclerView list = orders.binding.recyclerView;
        // Scrolling to position 9, the last loaded row, then idling the looper and reporting the
        // idle scroll state is what makes the list ask for the next page.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The second page holds the remaining two orders, 10 + 2 = 12, and index 11 is the oldest
        // order created.
        PayScreens.waitFor(() -> orders.binding.getViewModel().items.size() == 12);
        assertEquals(orderIds.get(11), orders.binding.getViewModel().items.get(11).orderId.get());
    }

    @Test
    public void aPendingOrderLeadsToItsPayment() throws Exception {
        // Row 1 is a pending goods "1" order, so the tap should lead to the pay screen with that
        // order's id and price.
        row(1).getRoot().performClick();

        Intent pay = PayScreens.nextStarted(PayActivity.class);
        assertEquals(orderIds.get(1), pay.getStringExtra("orderId"));
        assertEquals("1", pay.getStringExtra("goodsId"));
        assertEquals("19.90", pay.getStringExtra("amount"));
    }

    @Test
    public void aPaymentEventReloadsTheList() throws Exception {
        // The order is marked paid on the server first, so the reload triggered by the event
        // returns its new status.
        server.markPaid(orderIds.get(0));
        EventBus.getDefault().post(new PaySuccessEvent());

        PayScreens.waitFor(() -> "已支付".equals(((TextView) row(0).statusView).getText().toString()));
        row(0).getRoot().performClick();
        // Once row 0 is paid, tapping it starts no screen at all.
        assertEquals(null, org.robolectric.Shadows.shadowOf(orders.getApplication()).getNextStartedActivity());
    }

    /**
     * Works only for positions that are currently laid out; for any other position
     * findViewHolderForAdapterPosition gives null.
     */
    private ItemOrderBinding row(int position) {
        RecyclerView list = orders.binding.recyclerView;
        return androidx.databinding.DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
