/*
 * Shared listener that dismisses its dialog, then uses ARouter to open the "/upgrade/member"
 * route; BaseActivity's membership dialog uses it.
 */
package app.ui.base;

import android.content.DialogInterface;

import com.alibaba.android.arouter.launcher.ARouter;

public final class UpgradeMemberListener implements DialogInterface.OnClickListener {
    public static final UpgradeMemberListener UPGRADE_LISTENER = new UpgradeMemberListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ARouter.getInstance().build("/upgrade/member").navigation();
    }
}
