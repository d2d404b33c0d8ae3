package common.pay.sdk;

/** Stand-in for the Alipay/WeChat-pay helper library (billing; not served): its settings. */
public final class CommonPayConfig {
    public static volatile String WX_APP_ID;
}
