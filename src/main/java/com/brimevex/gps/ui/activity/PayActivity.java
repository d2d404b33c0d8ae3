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

import com.app.main.databinding.ActivityPayBinding;
import app.util.RxUtil;
import app.api.PayApi;
import user.session.UserRepository;
import com.app.main.event.PaySuccessEvent;
import app.ui.base.ToolbarActivity;
import com.app.core.bus.AppEventBus;

import app.dialog.f_2;

import k.c.a.e.c;
import k.c.a.e.d_2;

@Route(path = "/vip/pay")
public final class PayActivity extends ToolbarActivity {

    @Autowired
    public String amount;
    @Autowired
    public String goodsId;
    @Autowired
    public String orderId;

    @Inject
    public UserRepository viewModel;
    @Inject
    public PayApi payApi;
    public ActivityPayBinding binding;

    public final int payRequestCode = 1200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityPayBinding) DataBindingUtil.setContentView(this, R.layout.activity_pay);

        binding.setCommands(new PayCommands());

        Objects.requireNonNull(getAppComponent()).inject(this);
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
            if (data == null) {
                return;
            }

            int curPayMode = data.getIntExtra("cur_pay_mode", 1);
            String resultCodeText = data.getStringExtra("pay_real_result_code");

            if (resultCode == RESULT_OK) {
                AppEventBus.getDefault().post(new PaySuccessEvent());
                finish();
                return;
            } else {
                f_2 dialog = Objects.requireNonNull(getDialogHelper()).a();
                dialog.h("支付结果");
                dialog.o("微信支付失败");
                dialog.n("确定", DismissDialogListener.instance);
                dialog.show();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void invokePay() {
        Objects.requireNonNull(getDialogHelper()).i();

        boolean wxPay = binding.weixinCheckBox.isChecked();

        if (wxPay) {
            // 如果参数中有订单号
            //    - 调用订单支付接口
            // 如果参数有商品号
            //    - 调用生成订单接口， 然后调用
            if (orderId == null || orderId.length() == 0) {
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

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final class PayCommands {
        public final h.q.a.b.d_2<m.h_2> payCommand = new h.q.a.b.d_2<>(new h.q.a.b.a() {
            @Override
            public final void call() {
                invokePay();
            }
        });

        public final h.q.a.b.d_2<m.h_2> protocolCommand = new h.q.a.b.d_2<>(ProtocolOpenAction.instance);

        public final h.q.a.b.d_2<m.h_2> getPayCommand() {
            return payCommand;
        }

        public final h.q.a.b.d_2<m.h_2> getProtocolCommand() {
            return protocolCommand;
        }
    }

    public final void payOrderAlipay() {
        addDisposable(this.payApi.payOrder(orderId, "ALIPAY_MOBILE")
                .p(new d_2<String, k.c.a.b.e_2<? extends i.a.a.e.b>>() {
                    @Override
                    public final k.c.a.b.e_2<? extends i.a.a.e.b> apply(String info) {
                        i.a.a.a payTask = new i.a.a.a();
                        return payTask.c(PayActivity.this, info);
                    }
                })
                .g(RxUtil.applySchedulers())
                .k(new k.c.a.e.a() { //最后
                    @Override
                    public final void run() {
                        Objects.requireNonNull(getDialogHelper()).f();
                    }
                })
                .D(new c<i.a.a.e.b>() {
                    @Override
                    public final void accept(i.a.a.e.b payResult) {
                        String resultStatus = payResult.a();
                        String message = "支付失败";
                        if (resultStatus != null) {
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
                                        AppEventBus.getDefault().post(new PaySuccessEvent());
                                    }
                                    break;
                                }
                            }
                        }
                        h.k.a.e_2.b(payResult.toString());

                        Toast.makeText(PayActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }, AlipayPrepayErrorLogger.instance)
        );
    }

    public final void payGoodsAlipay() {
        addDisposable(this.payApi.createOrder(goodsId)
                .p(new d_2<String, k.c.a.b.e_2<? extends String>>() {
                    @Override
                    public final k.c.a.b.e_2<? extends String> apply(String orderId) {
                        PayActivity.this.setOrderId(orderId);
                        return PayActivity.this.getPayApi().payOrder(orderId, "ALIPAY_MOBILE");
                    }
                })
                .p(new d_2<String, k.c.a.b.e_2<? extends i.a.a.e.b>>() {
                    @Override
                    public final k.c.a.b.e_2<? extends i.a.a.e.b> apply(String info) {
                        i.a.a.a payTask = new i.a.a.a();
                        return payTask.c(PayActivity.this, info);
                    }
                })
                .g(RxUtil.applySchedulers())
                .k(new k.c.a.e.a() { //最后
                    @Override
                    public final void run() {
                        Objects.requireNonNull(getDialogHelper()).f();
                    }
                })
                .D(new c<i.a.a.e.b>() {
                    @Override
                    public final void accept(i.a.a.e.b payResult) {
                        String resultStatus = payResult.a();
                        String message = "支付失败";
                        if (resultStatus != null) {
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
                                        AppEventBus.getDefault().post(new PaySuccessEvent());
                                    }
                                    break;
                                }
                            }
                        }
                        h.k.a.e_2.b(payResult.toString());

                        Toast.makeText(PayActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }, AlipayErrorLogger.instance)
        );
    }

    public final void payGoodsWeChat() {
        addDisposable(this.payApi.createOrder(goodsId)
                .p(new d_2<String, k.c.a.b.e_2<? extends String>>() {
                    @Override
                    public final k.c.a.b.e_2<? extends String> apply(String orderId) {
                        PayActivity.this.setOrderId(orderId);
                        return PayActivity.this.getPayApi().payOrder(orderId, "WX_APP");
                    }
                })
                .g(RxUtil.applySchedulers())
                .k(new k.c.a.e.a() { //最后
                    @Override
                    public final void run() {
                        Objects.requireNonNull(getDialogHelper()).f();
                    }
                })
                .D(new c<String>() {
                    @Override
                    public final void accept(String it) {
                        String WECHAT_PAY_APP_ID = "YOUR_WECHAT_APP_ID";
                        i.a.a.b.a = WECHAT_PAY_APP_ID;
                        PrePayOrderInfo model = new PrePayOrderInfo();
                        model.b(it);

                        if (model.a()) {
                            i.a.a.g.a.l0(PayActivity.this, model, payRequestCode, CustomPayActivity.class);
                        } else {
                            Toast.makeText(PayActivity.this, "定单预支付出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, WeChatPayErrorLogger.instance)
        );
    }

    public final void payOrderWeChat() {
        addDisposable(this.payApi.payOrder(orderId, "WX_APP")
                .g(RxUtil.applySchedulers())
                .k(new k.c.a.e.a() { //最后
                    @Override
                    public final void run() {
                        Objects.requireNonNull(getDialogHelper()).f();
                    }
                })
                .D(new c<String>() {
                    @Override
                    public final void accept(String it) {
                        String WECHAT_PAY_APP_ID = "YOUR_WECHAT_APP_ID";
                        i.a.a.b.a = WECHAT_PAY_APP_ID;
                        PrePayOrderInfo model = new PrePayOrderInfo();
                        model.b(it);

                        if (model.a()) {
                            i.a.a.g.a.l0(PayActivity.this, model, payRequestCode, CustomPayActivity.class);
                        } else {
                            Toast.makeText(PayActivity.this, "定单预支付出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, WeChatPrepayErrorLogger.instance)
        );
    }
}
