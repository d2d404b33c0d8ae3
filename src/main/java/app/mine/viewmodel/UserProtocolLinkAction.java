/*
 * Action that opens the "/supply/web" route with a title string and a fixed member protocol URL,
 * using the weakly held Context; if that Context has been collected, call does nothing.
 */
package app.mine.viewmodel;

import android.content.Context;

import common.binding.command.Action;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.ref.WeakReference;

public final class UserProtocolLinkAction implements Action {
    public final WeakReference context;

    public UserProtocolLinkAction(WeakReference reference) {
        this.context = reference;
    }

    @Override
    public final void call() {
        if (this.context.get() != null) {
            ARouter.getInstance().build("/supply/web").withString("title", "用户协议").withString("url", "http://gps.example/priv/member_protocal.html").navigation((Context) this.context.get());
        }
    }
}
