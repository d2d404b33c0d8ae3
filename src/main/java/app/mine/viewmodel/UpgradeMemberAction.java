/*
 * Singleton action whose call asks ARouter to open the "/upgrade/member" route, with no extras or
 * Context.
 */
package app.mine.viewmodel;

import common.binding.command.Action;

import com.alibaba.android.arouter.launcher.ARouter;

public final class UpgradeMemberAction implements Action {
    public static final UpgradeMemberAction INSTANCE = new UpgradeMemberAction();

    @Override
    public final void call() {
        ARouter.getInstance().build("/upgrade/member").navigation();
    }
}
