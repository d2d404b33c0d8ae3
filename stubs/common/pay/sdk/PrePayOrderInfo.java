package common.pay.sdk;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Stand-in for the Alipay/WeChat-pay helper library (billing; not served): a WeChat prepay order, read from the
 * server's JSON (WeChat's own keys); valid when every key has a value.
 */
public class PrePayOrderInfo implements Serializable {
    private static final String[] KEYS = {"appid", "partnerid", "prepayid", "package", "noncestr", "timestamp", "sign"};
    public final HashMap<String, String> fields = new HashMap<>();

    public void parse(String json) {
        fields.clear();
        try {
            JSONObject object = new JSONObject(json);
            for (String key : KEYS) {
                fields.put(key, object.optString(key));
            }
        } catch (JSONException | NullPointerException notJson) {
            fields.clear();
        }
    }

    public boolean isValid() {
        for (String key : KEYS) {
            if (TextUtils.isEmpty(fields.get(key))) {
                return false;
            }
        }
        return true;
    }
}
