/*
 * Activity base that turns the layout's Toolbar into the support action bar each time a layout
 * resource is set. setContentView inflates the layout and then calls initToolbar, which finds the
 * app bar, toolbar, title and right text views by id. Subclasses control the setup by overriding
 * showsBackNavigation and shouldElevateAppBar. The back arrow calls onNavigateBack, which finishes
 * by default, and the home menu item calls onBackPressed. setTitleText writes to the custom title
 * view and does nothing when the layout lacks one.
 */
package app.ui.base;

import android.animation.AnimatorInflater;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.teredy.whereis.R;

import app.util.DisplayUtils;

public class ToolbarActivity extends BaseActivity {
    /**
     * These views are null until setContentView(int) runs initToolbar.
     */
    public Toolbar toolbar;
    public TextView titleView;
    public TextView rightText;
    public AppBarLayout appBarLayout;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the up button reports when it is handled as a menu item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean showsBackNavigation() {
        return false;
    }

    public boolean shouldElevateAppBar() {
        return false;
    }

    public void initToolbar() {
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        rightText = (TextView) findViewById(R.id.right_text);
        // A layout without toolbar or appbar_layout fails at setContentView time. The title and
        // right text views are optional.
        if (toolbar == null || appBarLayout == null) {
            throw new IllegalStateException(
                    "The subclass of ToolbarActivity must contain a toolbar.");
        } else {
            this.setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            // The built-in title is hidden only when a custom title view exists, so the two never
            // show together.
            if (titleView != null && actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }

            if (showsBackNavigation()) {
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    toolbar.setNavigationIcon(R.drawable.ico_arrow_back_black);
                    // The click goes to onNavigateBack rather than onBackPressed, so subclasses
                    // can replace what the arrow does.
                    this.toolbar.setNavigationOnClickListener((view) -> this.onNavigateBack());
                }
            } else if (titleView != null) {
                // Without back navigation the title sits left-aligned over the full toolbar
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                titleView.setPadding(DisplayUtils.dp2px(this, 16f), 0, 0, 0);

                Toolbar.LayoutParams titleLayoutParams = new Toolbar.LayoutParams(
                        Toolbar.LayoutParams.MATCH_PARENT,
                        Toolbar.LayoutParams.MATCH_PARENT);
                titleView.setLayoutParams(titleLayoutParams);
            }
            // The elevation animator is applied only on API 21 and above. Passing null removes the
            // state animator, which leaves the bar flat.
            if (Build.VERSION.SDK_INT >= 21) {
                appBarLayout.setStateListAnimator(shouldElevateAppBar() ? AnimatorInflater
                        .loadStateListAnimator(this, R.animator.appbar_elevation) : null);
            }
        }
    }

    public void onNavigateBack() {
        finish();
    }

    /**
     * Only this resource-id overload triggers initToolbar; the View-based setContentView overloads
     * are not overridden here.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.initToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setTitleText(String title) {
        // Silently ignores the call when the layout has no toolbar_title view.
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
    }

}
