package common.pay.sdk.alipay;

/** Stand-in for the Alipay/WeChat-pay helper library (billing; not served): Alipay's answer to a payment. */
public class CommonAlipayResult {
    private final String resultStatus;

    public CommonAlipayResult(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "}";
    }
}
