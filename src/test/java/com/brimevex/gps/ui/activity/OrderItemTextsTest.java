/*
 * Checks the texts of an order row's view model built from a GoodsOrder: status -1, any other
 * status (2 here), and no status. It also checks the amount, which is given in cents and shown in
 * yuan with two decimals.
 */
package com.brimevex.gps.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Date;

import app.api.model.GoodsOrder;

/** An order row's status text beyond 0 and 1 (OrderListActivityTest): -1, any other, none; and its amount in yuan from cents (none counts as 0). */
public class OrderItemTextsTest {

    @Test
    public void statusTextsAndYuanAmounts() {
        // Status -1 shows the failure text and 2 shows the completion text; any status other than
        // 0, 1 and -1 counts as complete.
        assertEquals("处理失败", row(-1, 5L).statusText.get());
        assertEquals("处理完成", row(2, 5L).statusText.get());
        OrderListActivity.OrderItemViewModel none = row(null, null);
        // With no status there is no status text, and the order counts as unpaid.
        assertNull(none.statusText.get());
        assertFalse(none.isPaid.get());

        // 5 cents → 0.05, and 123450 cents → 1234.50; two decimals are always shown.
        assertEquals("0.05元", row(0, 5L).amountText.get());
        assertEquals("1234.50元", row(0, 123450L).amountText.get());
        // A null amount counts as 0 and shows as "0.00元".
        assertEquals("0.00元", none.amountText.get());
    }

    /**
     * Only the status and the amount vary; updateTime is always set to now, so that field is never
     * null.
     */
    private static OrderListActivity.OrderItemViewModel row(Integer status, Long cents) {
        GoodsOrder order = new GoodsOrder();
        order.status = status;
        order.amount = cents;
        order.updateTime = new Date();
        return new OrderListActivity.OrderItemViewModel(order);
    }
}
