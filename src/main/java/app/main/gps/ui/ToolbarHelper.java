/*
 * Installs or updates one right-aligned icon button in a Toolbar. A view tag finds the button
 * again, so repeated calls reuse the same view instead of adding more.
 */
package app.main.gps.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

/** An icon button at the right end of a screen's toolbar; one per toolbar, found again by its tag. */
public class ToolbarHelper {
    public static final String RIGHT_BUTTON = "toolbarRightButton";

    public static ImageView setRightButton(Toolbar toolbar, int iconRes, String description, View.OnClickListener listener) {
        ImageView button = toolbar.findViewWithTag(RIGHT_BUTTON);
        if (button == null) {
            button = new ImageView(toolbar.getContext());
            button.setTag(RIGHT_BUTTON);
            // The padding is 24 raw pixels on each side, not dp, so the gap varies with screen
            // density.
            button.setPadding(24, 0, 24, 0);
            toolbar.addView(button, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.MATCH_PARENT, Gravity.END));
        }
        // Icon, description and listener are replaced on every call, so passing a null listener
        // removes the previous click handler.
        button.setImageResource(iconRes);
        button.setContentDescription(description);
        button.setOnClickListener(listener);
        return button;
    }

    public static ImageView setRightButtonClick(Toolbar toolbar, int iconRes, String description, View.OnClickListener listener) {
        return setRightButton(toolbar, iconRes, description, listener);
    }
}
