/*
 * A per-screen factory for CommonDialog that also holds a single KProgressHUD, both built on the
 * same Context. Dialogs are returned unshown and are not tracked. The HUD is kept in progressHud
 * so that the next create or dismiss call can reach it.
 */
package app.dialog;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Makes a screen's dialogs and holds its one progress HUD: a new HUD replaces (and closes) the
 * previous one, and dismissProgressHud closes whichever is current.
 */
public class DialogManager {
    private final Context context;
    private KProgressHUD progressHud;

    public DialogManager(Context context) {
        this.context = context;
    }

    /** A new dialog, not shown yet: the caller fills it and calls show(). */
    public CommonDialog showDialog() {
        return new CommonDialog(context);
    }

    public CommonDialog showDialog(boolean cancelable, boolean canceledOnTouchOutside) {
        CommonDialog dialog = showDialog();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    /** A new spinner HUD with the label, not shown yet; it becomes the current HUD. */
    public KProgressHUD createProgressHud(String label) {
        dismissProgressHud();
        progressHud = KProgressHUD.create(context).setStyle(KProgressHUD.Style.RING).setLabel(label);
        return progressHud;
    }

    public KProgressHUD getProgressHud() {
        return progressHud;
    }

    public void showLoading() {
        // Passes a null label and shows the HUD at once, unlike createProgressHud, which leaves
        // showing to the caller.
        createProgressHud(null).show();
    }

    public void dismissProgressHud() {
        if (progressHud != null) {
            // The reference is kept after dismissing, so getProgressHud can still return a HUD
            // that is already closed, and a repeat dismiss reaches it again.
            progressHud.dismiss();
        }
    }
}
