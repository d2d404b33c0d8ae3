/*
 * Dialog button listener that only dismisses the dialog; PayActivity reuses this one shared
 * instance on its payment-failure dialog.
 */
package com.brimevex.gps.ui.activity;

import android.content.DialogInterface;

public final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
