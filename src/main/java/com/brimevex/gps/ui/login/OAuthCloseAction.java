/*
 * A single shared action that registers the app through WechatLoginHelper and then sends a WeChat
 * auth request; the login form uses it as cancelOAuthAction.
 */
package com.brimevex.gps.ui.login;

import login.wechat.WechatLoginHelper;
import common.binding.command.Action;

public final class OAuthCloseAction implements Action {
    public static final OAuthCloseAction INSTANCE = new OAuthCloseAction();

    @Override
    public final void call() {
        WechatLoginHelper instance = WechatLoginHelper.getInstance();
        instance.registerApp();
        instance.sendAuthRequest();
    }
}
