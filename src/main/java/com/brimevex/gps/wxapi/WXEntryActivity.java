/*
 * Receives WeChat Open SDK callbacks for login. Every intent that arrives through onCreate,
 * onNewIntent or onActivityResult goes to WechatLoginHelper with this activity as the handler, and
 * that path leads to onReq and onResp. On success with the expected state value, onResp posts the
 * authorization code as a VerificationCode on the event bus. Other outcomes are logged or shown as
 * a toast. The activity finishes after every response.
 */
package com.brimevex.gps.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import com.brimevex.common.bus.EventBus;
import api.model.VerificationCode;
import login.wechat.WechatLoginHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WechatLoginHelper.getInstance().handleIntent(data, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("WXEntryActivity", "onResp onCreate =");
        try {
            // handleIntent returns false when the SDK did not take the intent, and the activity
            // then closes itself. If an exception is thrown instead, it is printed and the
            // activity stays open.
            boolean handled = WechatLoginHelper.getInstance().handleIntent(getIntent(), this);
            if (!handled) {
                Log.d("", "\u53c2\u6570\u4e0d\u5408\u6cd5\uff0c\u672a\u88abSDK\u5904\u7406\uff0c\u9000\u51fa");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the launch
        // intent.
        setIntent(intent);
        WechatLoginHelper.getInstance().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Every request type reaches default, so requests are received but not acted on.
        switch (req.getType()) {

            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXEntryActivity", "onResp errCode =" + resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Every successful response is treated as a SendAuth login response.
                SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;

                // Only a response carrying this exact state string posts the code. A successful
                // response with any other state is dropped silently.
                if (sendAuthResp.state.equals("ccw_app_wechat")) {
                    String code = sendAuthResp.code;
                    Log.d("WXEntryActivity", "onResp code =" + code);

                    // Only the code is posted. Exchanging it is up to the event bus subscribers.
                    EventBus.getDefault().post(new VerificationCode(code));
                }

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.d("", "\u53d1\u9001\u53d6\u6d88");
                break;
            case BaseResp.ErrCode.ERR_BAN:
                Toast.makeText(WXEntryActivity.this, "\u5e94\u7528\u7b7e\u540d\u4e0d\u5339\u914d", Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.d("", "\u53d1\u9001\u88ab\u62d2\u7edd");
                break;
            default:
                Toast.makeText(WXEntryActivity.this, "\u53d1\u9001\u8fd4\u56de", Toast.LENGTH_SHORT).show();
                break;
        }

        // Runs after every response code, whether it succeeded, was cancelled or failed.
        finish();
    }
}
