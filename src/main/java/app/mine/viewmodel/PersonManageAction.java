/*
 * Singleton action whose call asks ARouter to open the "/manage/person" route, with no extras or
 * Context.
 */
package app.mine.viewmodel;

import common.binding.command.Action;

import com.alibaba.android.arouter.launcher.ARouter;

public final class PersonManageAction implements Action {
    public static final PersonManageAction INSTANCE = new PersonManageAction();

    @Override
    public final void call() {
        ARouter.getInstance().build("/manage/person").navigation();
    }
}
