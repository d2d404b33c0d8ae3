/*
 * Wraps the WeChat Open SDK for login. registerApp creates and registers the IWXAPI,
 * sendAuthRequest asks the WeChat app for a user-info authorization, and handleIntent passes
 * WeChat's callback intents to a handler. The constructor records itself in the static instance,
 * so getInstance builds one from the application context only on first use and returns it
 * afterwards.
 */
package login.wechat;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brimevex.gps.Gps180App;

public class WechatLoginHelper {
    public static WechatLoginHelper instance;
    public Context context;
    public IWXAPI wxApi;

    public WechatLoginHelper(Context context) {
        this.context = context;
        instance = this;
    }

    public static WechatLoginHelper getInstance() {
        if (instance == null) {
            return new WechatLoginHelper(Gps180App.Companion.getInstance().getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns false until registerApp has created wxApi.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler iWXAPIEventHandler) {
        if (wxApi == null) {
            return false;
        }
        return wxApi.handleIntent(intent, iWXAPIEventHandler);
    }

    public void registerApp() {
        wxApi = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * wxApi is used without a null check, so registerApp must run first. A missing WeChat app or a
     * rejected request only shows a toast.
     */
    public void sendAuthRequest() {
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this.context, "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "ccw_app_wechat";
        if (!wxApi.sendReq(req)) {
            Toast.makeText(this.context, "Error", Toast.LENGTH_SHORT).show();
        }
    }
}
