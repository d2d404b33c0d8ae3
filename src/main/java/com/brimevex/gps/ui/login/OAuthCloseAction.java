package com.brimevex.gps.ui.login;

import login.wechat.WechatLoginHelper;
import app.mvvm.binding.command.Command;

/**
 * Stateless singleton used as a binding command.
 */
public final class OAuthCloseAction implements Command {
    public static final OAuthCloseAction INSTANCE = new OAuthCloseAction();

    @Override
    public final void call() {
        // Same register-then-send order as the custom WeChat button, but no SecVerify page is
        // closed here.
        WechatLoginHelper instance = WechatLoginHelper.getInstance();
        instance.registerApp();
        instance.sendAuthRequest();
    }
}
