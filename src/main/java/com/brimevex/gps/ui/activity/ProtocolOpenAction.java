/*
 * Stateless action shared through instance; when called, it opens the /supply/web route with a
 * title and the membership agreement page address as string extras.
 */
package com.brimevex.gps.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import common.binding.command.Action;

public final class ProtocolOpenAction implements Action {

    public static final ProtocolOpenAction instance = new ProtocolOpenAction();

    @Override
    public final void call() {
        String url = "http://service.example/priv/vipmember_protocal.html";

        ARouter.getInstance().build("/supply/web")
                .withString("title", "付费会员协议")
                .withString("url", url)
                .navigation();
    }
}
