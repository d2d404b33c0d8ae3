/*
 * Fragment version that sets up a toolbar inside the fragment's own view in onViewCreated, without
 * making it the activity's action bar. The app bar is painted white. Subclasses opt in to a grey
 * back icon and can opt out of elevation, which is on by default. The back icon calls
 * onNavigateBack, which is an empty hook here.
 */
package app.ui.base;

import android.animation.AnimatorInflater;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.teredy.whereis.R;

public class ToolbarFragment extends BaseFragment {
    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    public TextView titleView;

    public boolean shouldElevateAppBar() {
        // Defaults to true, unlike ToolbarActivity, which defaults to a flat bar.
        return true;
    }

    public boolean showsBackNavigation() {
        return false;
    }

    public void initToolbar(View view) {
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        // If appbar_layout or toolbar is missing, setup is skipped silently instead of throwing as
        // the activity version does.
        if (appBarLayout != null) {
            appBarLayout.setBackgroundColor(Color.WHITE);
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            if (toolbar != null) {
                titleView = (TextView) view.findViewById(R.id.toolbar_title);
                if (this.toolbar != null && this.appBarLayout != null) {

                    if (showsBackNavigation()) {
                        toolbar.setNavigationIcon(R.drawable.icon_return_grey);
                        // onNavigateBack is empty by default, so the icon does nothing until a
                        // subclass overrides it.
                        toolbar.setNavigationOnClickListener((v) -> {
                            onNavigateBack();
                        });
                    }

                    if (Build.VERSION.SDK_INT >= 21) {
                        // Uses the host activity as the context for loading the animator.
                        appBarLayout.setStateListAnimator(shouldElevateAppBar() ? AnimatorInflater
                                .loadStateListAnimator(getActivity(), R.animator.appbar_elevation) : null);
                    }
                } else {
                    throw new IllegalStateException("The subclass of ToolbarActivity must contain a " + "toolbar.");
                }
            }
        }
    }

    public void onNavigateBack() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the inflated view is available for the lookups.
        this.initToolbar(view);
    }

    public void setTitleText(String title) {
        // Does nothing when the view has no toolbar_title view.
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
