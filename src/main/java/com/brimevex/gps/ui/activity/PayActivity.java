/*
 * Runs a purchase screen that takes an amount, a goods id or an order id from router extras and
 * lets the user pick WeChat Pay or Alipay. Each payment is one Rx chain: when no order id is
 * present it first creates an order from the goods id, then requests payment data for the chosen
 * channel, then either hands that data to the Alipay task or launches the WeChat pay activity.
 * Success is broadcast as a PaySuccessEvent, and the WeChat outcome comes back through
 * onActivityResult under payRequestCode. Every chain is registered with addDisposable and
 * dismisses the progress hud in doFinally.
 */
package com.brimevex.gps.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.gps.wxapi.CustomPayActivity;
import com.teredy.whereis.R;

import java.util.Objects;

import javax.inject.Inject;

import common.pay.sdk.PrePayOrderInfo;

import app.ui.databinding.ActivityPayBinding;
import app.util.RxUtil;
import app.api.PayApi;
import user.session.UserRepository;
import com.app.main.event.PaySuccessEvent;
import app.ui.base.ToolbarActivity;
import com.brimevex.common.bus.EventBus;

import app.dialog.CommonDialog;

import common.binding.command.Action;
import common.binding.command.Callback;
import common.pay.sdk.AlipayTask;
import common.pay.sdk.CommonPayConfig;
import common.pay.sdk.alipay.CommonAlipayResult;
import common.pay.sdk.wxpay.BaseWxPayEntryActivity;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Unit;

/**
 * Registered under the router path /vip/pay; callers pass amount, goodsId and orderId as string
 * extras, and the generated injector copies them into the Autowired fields below.
 */
@Route(path = "/vip/pay")
public final class PayActivity extends ToolbarActivity {

    @Autowired
    public String amount;
    @Autowired
    public String goodsId;
    /**
     * When this is null or empty, invokePay treats the purchase as new and creates an order from
     * goodsId; the payGoods methods fill it in once an order exists.
     */
    @Autowired
    public String orderId;

    @Inject
    public UserRepository userRepository;
    @Inject
    public PayApi payApi;
    /**
     * Created in onCreate; the layout receives a PayCommands instance through it, and invokePay
     * reads the WeChat checkbox from it.
     */
    public ActivityPayBinding binding;

    /**
     * Passed to the WeChat pay activity and matched in onActivityResult, so both places depend on
     * this one value.
     */
    public final int payRequestCode = 1200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityPayBinding) DataBindingUtil.setContentView(this, R.layout.activity_pay);

        // Commands are set before injection, but they only reach payApi when the user taps, and by
        // then onCreate has finished.
        binding.setCommands(new PayCommands());

        Objects.requireNonNull(getAppComponent()).inject(this);
        // Fills amount, goodsId and orderId from the intent extras, so it must run before amount
        // is shown below.
        ARouter.getInstance().inject(this);

        setTitleText("开通Ta在哪儿Pro");

        binding.amountText.setText(amount);
    }

    @Override
    public boolean showsBackNavigation() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == payRequestCode) {
            // A missing result intent is ignored, and super is not called in that case.
            if (data == null) {
                return;
            }

            int curPayMode = data.getIntExtra("cur_pay_mode", 1);
            String resultCodeText = data.getStringExtra("pay_real_result_code");

            // On success the event is posted and the screen closes, returning before super. Any
            // other result code shows a failure dialog and then falls through to super.
            if (resultCode == RESULT_OK) {
                EventBus.getDefault().post(new PaySuccessEvent());
                finish();
                return;
            } else {
                CommonDialog dialog = Objects.requireNonNull(getDialogHelper()).showDialog();
                dialog.setTitleText("支付结果");
                dialog.setSubtitleText("微信支付失败");
                dialog.setPositiveButton("确定", DismissDialogListener.instance);
                dialog.show();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Entry point of the pay button: it shows loading, then picks one of four chains by channel
     * and by whether orderId is empty. Each chain dismisses the hud when it ends, whether by
     * success, error or disposal.
     */
    public final void invokePay() {
        Objects.requireNonNull(getDialogHelper()).showLoading();

        boolean wxPay = binding.weixinCheckBox.isChecked();

        if (wxPay) {
            // 如果参数中有订单号
            //    - 调用订单支付接口
            // 如果参数有商品号
            //    - 调用生成订单接口， 然后调用
            if (orderId == null || orderId.length() == 0) {
                // Example: when the screen is opened with only goodsId, orderId is null, so this
                // creates the order first. Once that succeeds orderId is set, and a second tap
                // goes to payOrderWeChat instead.
                payGoodsWeChat();
            } else {
                payOrderWeChat();
            }
        } else {
            if (orderId == null || orderId.length() == 0) {
                payGoodsAlipay();
            } else {
                payOrderAlipay();
            }
        }
    }

    public final PayApi getPayApi() {
        return payApi;
    }

    /**
     * Called from the createOrder step so the new order id is kept on the activity for later taps.
     */
    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Bound through binding.setCommands; payCommand starts invokePay, and protocolCommand opens
     * the membership agreement page through the shared ProtocolOpenAction.
     */
    public final class PayCommands {
        public final Callback<Unit> payCommand = new Callback<>(new Action() {
            @Override
            public final void call() {
                invokePay();
            }
        });

        public final Callback<Unit> protocolCommand = new Callback<>(ProtocolOpenAction.instance);

        public final Callback<Unit> getPayCommand() {
            return payCommand;
        }

        public final Callback<Unit> getProtocolCommand() {
            return protocolCommand;
        }
    }

    /**
     * Pays an existing order through Alipay: payOrder with the ALIPAY_MOBILE channel yields a
     * payment string, and AlipayTask.pay turns it into a CommonAlipayResult for the subscriber.
     */
    public final void payOrderAlipay() {
        addDisposable(this.payApi.payOrder(orderId, "ALIPAY_MOBILE")
                .flatMap(new Function<String, Observable<? extends CommonAlipayResult>>() {
                    @Override
                    public final Observable<? extends CommonAlipayResult> apply(String info) {
                        AlipayTask payTask = new AlipayTask();
                        return payTask.pay(PayActivity.this, info);
                    }
                })
                .compose(RxUtil.applySchedulers())
                .doFinally(new io.reactivex.rxjava3.functions.Action() { //最后
                    @Override
                    public final void run() {
                        Objects.requireNonNull(getDialogHelper()).dismissProgressHud();
                    }
                })
                .subscribe(new Consumer<CommonAlipayResult>() {
                    @Override
                    public final void accept(CommonAlipayResult payResult) {
                        String resultStatus = payResult.getResultStatus();
                        String message = "支付失败";
                        if (resultStatus != null) {
                            // The switch buckets by hashCode and the equals check confirms the
                            // exact text. Only status 4000 gives the cancelled message, and only
                            // 9000 gives success and posts PaySuccessEvent; null or any other
                            // status keeps the failure message.
                            switch (resultStatus.hashCode()) {
                                case 1596796: {
                                    if (resultStatus.equals("4000")) {
                                        message = "支付已取消";
                                    }
                                    break;
                                }
                                case 1745751: {
                                    if (resultStatus.equals("9000")) {
                                        message = "支付成功";
                                        EventBus.getDefault().post(new PaySuccessEvent());
                                    }
                                    break;
                                }
                            }
                        }
                        com.elvishew.xlog.XLog.d(payResult.toString());

                        Toast.makeText(PayActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }, AlipayPrepayErrorLogger.instance)
        );
    }

    /**
     * Same Alipay flow for a new purchase: createOrder turns goodsId into an order id, which is
     * stored with setOrderId before payOrder is called, so the id is kept even if the Alipay step
     * later fails.
     */
    public final void payGoodsAlipay() {
        addDisposable(this.payApi.createOrder(goodsId)
                .flatMap(new Function<String, Observable<? extends String>>() {
                    @Override
                    public final Observable<? extends String> apply(String orderId) {
                        PayActivity.this.setOrderId(orderId);
                        return PayActivity.this.getPayApi().payOrder(orderId, "ALIPAY_MOBILE");
                    }
                })
                .flatMap(new Function<String, Observable<? extends CommonAlipayResult>>() {
                    @Override
                    public final Observable<? extends CommonAlipayResult> apply(String info) {
                        AlipayTask payTask = new AlipayTask();
                        return payTask.pay(PayActivity.this, info);
                    }
                })
                .compose(RxUtil.applySchedulers())
                .doFinally(new io.reactivex.rxjava3.functions.Action() { //最后
                    @Override
                    public final void run() {
                        Objects.requireNonNull(getDialogHelper()).dismissProgressHud();
                    }
                })
                .subscribe(new Consumer<CommonAlipayResult>() {
                    @Override
                    public final void accept(CommonAlipayResult payResult) {
                        String resultStatus = payResult.getResultStatus();
                        String message = "支付失败";
                        if (resultStatus != null) {
                            // Same status mapping as payOrderAlipay: 9000 succeeds and posts the
                            // event, 4000 reports cancellation, and anything else reports failure.
                            switch (resultStatus.hashCode()) {
                                case 1596796: {
                                    if (resultStatus.equals("4000")) {
                                        message = "支付已取消";
                                    }
                                    break;
                                }
                                case 1745751: {
                                    if (resultStatus.equals("9000")) {
                                        message = "支付成功";
                                        EventBus.getDefault().post(new PaySuccessEvent());
                                    }
                                    break;
                                }
                            }
                        }
                        com.elvishew.xlog.XLog.d(payResult.toString());

                        Toast.makeText(PayActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }, AlipayErrorLogger.instance)
        );
    }

    /**
     * Creates an order from goodsId, stores it, and requests WX_APP payment data. The returned
     * string is parsed into a PrePayOrderInfo, which launches the WeChat pay activity with its
     * result due under payRequestCode.
     */
    public final void payGoodsWeChat() {
        addDisposable(this.payApi.createOrder(goodsId)
                .flatMap(new Function<String, Observable<? extends String>>() {
                    @Override
                    public final Observable<? extends String> apply(String orderId) {
                        PayActivity.this.setOrderId(orderId);
                        return PayActivity.this.getPayApi().payOrder(orderId, "WX_APP");
                    }
                })
                .compose(RxUtil.applySchedulers())
                .doFinally(new io.reactivex.rxjava3.functions.Action() { //最后
                    @Override
                    public final void run() {
                        Objects.requireNonNull(getDialogHelper()).dismissProgressHud();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public final void accept(String it) {
                        String WECHAT_PAY_APP_ID = "YOUR_WECHAT_APP_ID";
                        // The app id is written into the static CommonPayConfig field before the
                        // pay activity is started, and every WeChat launch here sets it again.
                        CommonPayConfig.WX_APP_ID = WECHAT_PAY_APP_ID;
                        PrePayOrderInfo model = new PrePayOrderInfo();
                        model.parse(it);

                        // Only a payload that parses as valid starts payment; otherwise a prepay
                        // error toast is shown and no result reaches onActivityResult.
                        if (model.isValid()) {
                            BaseWxPayEntryActivity.startPayActivity(PayActivity.this, model, payRequestCode, CustomPayActivity.class);
                        } else {
                            Toast.makeText(PayActivity.this, "定单预支付出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, WeChatPayErrorLogger.instance)
        );
    }

    /**
     * Pays an existing order through WeChat; it matches payGoodsWeChat after that method's
     * createOrder step, including the app id setup and the validity check.
     */
    public final void payOrderWeChat() {
        addDisposable(this.payApi.payOrder(orderId, "WX_APP")
                .compose(RxUtil.applySchedulers())
                .doFinally(new io.reactivex.rxjava3.functions.Action() { //最后
                    @Override
                    public final void run() {
                        Objects.requireNonNull(getDialogHelper()).dismissProgressHud();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public final void accept(String it) {
                        String WECHAT_PAY_APP_ID = "YOUR_WECHAT_APP_ID";
                        CommonPayConfig.WX_APP_ID = WECHAT_PAY_APP_ID;
                        PrePayOrderInfo model = new PrePayOrderInfo();
                        model.parse(it);

                        if (model.isValid()) {
                            BaseWxPayEntryActivity.startPayActivity(PayActivity.this, model, payRequestCode, CustomPayActivity.class);
                        } else {
                            Toast.makeText(PayActivity.this, "定单预支付出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, WeChatPrepayErrorLogger.instance)
        );
    }
}
