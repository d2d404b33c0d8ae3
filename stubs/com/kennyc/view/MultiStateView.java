package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.teredy.whereis.R;

/**
 * Replacement for MultiStateView (not served): a FrameLayout showing one view per state: its own child for
 * CONTENT, and for LOADING, ERROR and EMPTY the layouts named by app:msv_loadingView, msv_errorView and
 * msv_emptyView (a state without a layout shows nothing). It starts in CONTENT.
 */
public class MultiStateView extends FrameLayout {
    private final View[] views = new View[ViewState.values().length];
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // msv_viewState is not read, so the view always starts in CONTENT, unlike MultiStateView,
        // which takes its first state from that attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        int[] attr = {R.styleable.MultiStateView_msv_loadingView, R.styleable.MultiStateView_msv_errorView,
                R.styleable.MultiStateView_msv_emptyView};
        for (int i = 0; i < attr.length; i++) {
            int layout = a.getResourceId(attr[i], 0);
            if (layout != 0) {
                views[i + 1] = LayoutInflater.from(context).inflate(layout, this, false);
                addView(views[i + 1]);
            }
        }
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && views[0] == null; i++) {
            View child = getChildAt(i);
            if (child != views[1] && child != views[2] && child != views[3]) {
                views[0] = child;
            }
        }
        setViewState(viewState);
    }

    public void setViewState(ViewState state) {
        if (state == null) {
            return;
        }
        viewState = state;
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].setVisibility(i == state.ordinal() ? VISIBLE : GONE);
            }
        }
    }

    public enum ViewState { CONTENT, LOADING, ERROR, EMPTY }
}
