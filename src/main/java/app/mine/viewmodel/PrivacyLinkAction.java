/*
 * Action that opens the "/supply/web" route with a title string and a fixed privacy agreement URL,
 * passing the Context held by a WeakReference to ARouter's navigation call.
 */
package app.mine.viewmodel;

import android.content.Context;

import common.binding.command.Action;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.ref.WeakReference;

public final class PrivacyLinkAction implements Action {
    public final WeakReference context;

    public PrivacyLinkAction(WeakReference reference) {
        this.context = reference;
    }

    @Override
    public final void call() {
        ARouter.getInstance().build("/supply/web").withString("title", "隐私政策").withString("url", "http://gps.example/priv/privacy_agreement.html").navigation((Context) this.context.get());
    }
}
