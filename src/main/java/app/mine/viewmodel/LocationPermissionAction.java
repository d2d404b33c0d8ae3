/*
 * Singleton action whose call asks ARouter to open the "/location/permission" route, with no
 * extras or Context.
 */
package app.mine.viewmodel;

import common.binding.command.Action;

import com.alibaba.android.arouter.launcher.ARouter;

public final class LocationPermissionAction implements Action {
    public static final LocationPermissionAction INSTANCE = new LocationPermissionAction();

    @Override
    public final void call() {
        ARouter.getInstance().build("/location/permission").navigation();
    }
}
