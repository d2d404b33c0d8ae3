/*
 * Singleton action whose call asks ARouter to open the "/my/info" route, with no extras or
 * Context.
 */
package app.mine.viewmodel;

import common.binding.command.Action;

import com.alibaba.android.arouter.launcher.ARouter;

public final class InfoNavAction implements Action {
    public static final InfoNavAction INSTANCE = new InfoNavAction();

    @Override
    public final void call() {
        ARouter.getInstance().build("/my/info").navigation();
    }
}
