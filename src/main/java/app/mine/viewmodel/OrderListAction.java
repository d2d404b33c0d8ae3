/*
 * Singleton action whose call asks ARouter to open the "/order/list" route, with no extras or
 * Context.
 */
package app.mine.viewmodel;

import common.binding.command.Action;

import com.alibaba.android.arouter.launcher.ARouter;

public final class OrderListAction implements Action {
    public static final OrderListAction INSTANCE = new OrderListAction();

    @Override
    public final void call() {
        ARouter.getInstance().build("/order/list").navigation();
    }
}
