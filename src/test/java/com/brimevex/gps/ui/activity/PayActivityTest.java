/*
 * Checks the pay screen opened by route with amount, orderId and goodsId extras. Paying without an
 * order creates one, a WeChat result that comes back canceled shows a failure dialog, and the
 * agreement link opens the web screen. The LoggedIn rule starts the back end with a logged-in user
 * before each test and stops it after. orderStatusText reads orders back through the app's own pay
 * API and formats them with the order list's item view model, so assertions compare against the
 * text the list would show.
 */
package com.brimevex.gps.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.gps.ui.mall.WebActivity;
import com.brimevex.gps.wxapi.CustomPayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** /vip/pay against the back-end replacement; the pay helper stand-in never pays. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    @Rule
    public final PayScreens.LoggedIn backend = new PayScreens.LoggedIn();

    @Test
    public void withNoOrderAnOrderIsCreatedAndAlipaysUnpaidAnswerIsCancelled() throws Exception {
        // An empty orderId makes the screen create the order itself on pay, which is why
        // pay.orderId is non-empty afterwards.
        ARouter.getInstance().build("/vip/pay").withString("amount", "19.9").withString("orderId", "")
                .withString("goodsId", "1").navigation();
        PayActivity pay = PayScreens.openStarted(PayActivity.class);
        // The amount extra is shown exactly as passed, "19.9", without reformatting to two
        // decimals.
        assertEquals("19.9", pay.binding.amountText.getText().toString());

        pay.binding.payButton.performClick();
        // The toast comes only after order creation and the pay call have answered on other
        // threads, hence the wait rather than a direct check.
        PayScreens.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.orderId.isEmpty());
        // A canceled payment leaves the freshly created order unpaid.
        assertEquals("未支付", orderStatusText(pay.orderId));
    }

    @Test
    public void anOrderPaidByWeChatWhenCheckedGetsTheFailedDialog() throws Exception {
        // The order already exists here, so the screen pays for it rather than creating another.
        String orderId = PayScreens.payApi().createOrder("2").blockingFirst();
        ARouter.getInstance().build("/vip/pay").withString("amount", "199").withString("orderId", orderId)
                .withString("goodsId", "2").navigation();
        PayActivity pay = PayScreens.openStarted(PayActivity.class);
        pay.binding.weixinCheckBox.setChecked(true);

        pay.binding.payButton.performClick();
        // After the asynchronous order work, the pay screen starts the WeChat screen for a result;
        // the wait ends once that request is recorded.
        PayScreens.waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        Intent wechat = shadowOf(pay).peekNextStartedActivityForResult().intent;
        // CustomPayActivity is built and resumed from a copy of the recorded intent, as the system
        // would start it.
        CustomPayActivity screen = Robolectric.buildActivity(CustomPayActivity.class, new Intent(wechat)).setup().get();
        PayScreens.waitFor(screen::isFinishing);
        // The finished screen's result code and intent are handed to the pay screen by hand, under
        // the request code the pay screen used.
        shadowOf(pay).callOnActivityResult(pay.payRequestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        PayScreens.waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("微信支付失败", shadowOf(dialog).getMessage().toString());
        assertEquals("未支付", orderStatusText(orderId));
    }

    @Test
    public void theAgreementLinkOpensTheMemberAgreement() throws Exception {
        ARouter.getInstance().build("/vip/pay").withString("amount", "19.9").withString("goodsId", "1").navigation();
        PayActivity pay = PayScreens.openStarted(PayActivity.class);

        pay.binding.protocolText.performClick();
        Intent web = PayScreens.nextStarted(WebActivity.class);
        assertEquals("付费会员协议", web.getStringExtra("title"));
        assertEquals("http://service.example/priv/vipmember_protocal.html", web.getStringExtra("url"));
    }

    /** The order's status text as the order list would show it. */
    private static String orderStatusText(String orderId) {
        // Only the first 50 orders on page 1 are searched, and null is returned if the id is not
        // among them.
        for (app.api.model.GoodsOrder order : PayScreens.payApi().listGoodsOrders(1, 50, null, null).blockingFirst().getList()) {
            if (orderId.equals(order.getId())) {
                // The status text is produced by the list's own item view model, so this matches
                // what a row would show.
                return new OrderListActivity.OrderItemViewModel(order).statusText.get();
            }
        }
        return null;
    }
}
