/*
 * Shared stateless listener that only dismisses the dialog it is attached to; one instance serves
 * every button.
 */
package app.ui.base;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener DISMISS_LISTENER = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
