/*
 * Looks up a title-bar icon by its drawable id, which is used as the view tag, and creates the
 * icon only on first use. Repeated calls therefore update one button.
 */
package com.app.gps.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Puts icon buttons into a screen's title bar. An icon already in the bar is kept (one button per
 * drawable) and takes the latest description and action.
 */
public final class TitleBarHelper {

    public static void addIcon(ViewGroup titleBar, int iconRes, String description, View.OnClickListener action) {
        // The tag is a boxed Integer compared by equals, so the same drawable id finds the same
        // view again.
        ImageView icon = titleBar.findViewWithTag(iconRes);
        if (icon == null) {
            icon = new ImageView(titleBar.getContext());
            icon.setTag(iconRes);
            icon.setImageResource(iconRes);
            titleBar.addView(icon);
        }
        icon.setContentDescription(description);
        icon.setOnClickListener(action);
    }

    public static void addIconWithAction(ViewGroup titleBar, int iconRes, String description, View.OnClickListener action) {
        // Same effect as addIcon.
        addIcon(titleBar, iconRes, description, action);
    }
}
