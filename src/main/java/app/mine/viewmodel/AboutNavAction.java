/*
 * Singleton action whose call asks ARouter to open the "/my/about" route, with no extras and no
 * Context.
 */
package app.mine.viewmodel;

import common.binding.command.Action;

import com.alibaba.android.arouter.launcher.ARouter;

public final class AboutNavAction implements Action {
    public static final AboutNavAction INSTANCE = new AboutNavAction();

    @Override
    public final void call() {
        ARouter.getInstance().build("/my/about").navigation();
    }
}
