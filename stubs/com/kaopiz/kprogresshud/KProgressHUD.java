// Stand-in for com.kaopiz:kprogresshud (KProgressHUD), which the Maven registry does not serve: a small working
// progress HUD on a plain Dialog (spinner or determinate bar, a label, cancellable), plus the short success / error
// notes that this project's fork adds (showSuccess, showError, setOnDismissAction).
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    public enum Style { RING, BAR_DETERMINATE, ANNULAR_DETERMINATE }

    /** How long a success or error note stays before the HUD closes. */
    static final long NOTE_MILLIS = 1200;

    private final Dialog dialog;
    private final GradientDrawable panelBackground = new GradientDrawable();
    private final ProgressBar spinner;
    private final ProgressBar bar;
    private final TextView label;
    private Runnable dismissAction;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        panelBackground.setColor(0xCC000000);
        panelBackground.setCornerRadius(pad / 2f);
        panel.setBackground(panelBackground);
        spinner = new ProgressBar(context);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMinimumWidth(pad * 8);
        bar.setVisibility(View.GONE);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setVisibility(View.GONE);
        panel.addView(spinner);
        panel.addView(bar);
        panel.addView(label);
        dialog.setContentView(panel);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setOnDismissListener(d -> {
            if (dismissAction != null) {
                dismissAction.run();
            }
        });
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        // Both determinate styles show the same horizontal bar here, while KProgressHUD draws a
        // ring for ANNULAR_DETERMINATE.
        boolean determinate = style != Style.RING;
        spinner.setVisibility(determinate ? View.GONE : View.VISIBLE);
        bar.setVisibility(determinate ? View.VISIBLE : View.GONE);
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        label.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD setCancellable(DialogInterface.OnCancelListener listener) {
        dialog.setCancelable(listener != null);
        dialog.setOnCancelListener(listener);
        return this;
    }

    /** The platform spinner keeps its own pace; the speed is accepted and not used. */
    public KProgressHUD setAnimationSpeed(int scale) {
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD setWindowColor(int color) {
        panelBackground.setColor(color);
        return this;
    }

    public KProgressHUD setMaxProgress(int max) {
        bar.setMax(max);
        return this;
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);
    }

    /** Runs once the HUD has closed (after a success note, for instance). */
    public KProgressHUD setOnDismissAction(Runnable action) {
        dismissAction = action;
        return this;
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showSuccess(String text) {
        showNote(text);
    }

    public void showError(String text) {
        showNote(text);
    }

    private void showNote(String text) {
        spinner.setVisibility(View.GONE);
        bar.setVisibility(View.GONE);
        setLabel(text);
        show();
        label.postDelayed(this::dismiss, NOTE_MILLIS);
    }
}
