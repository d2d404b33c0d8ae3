package common.pay.sdk.utils;

/** Stand-in for the Alipay/WeChat-pay helper library (billing; not served): its text helper. */
public final class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
