package com.brimevex.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Replacement for RecyclerView-FlexibleDivider (not served; kept in this package as the app names it): draws
 * a divider of one colour and size after each item, except the last (unless showLastDivider) and those the
 * VisibilityProvider hides. Subclasses say where a divider goes and what room it takes.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    protected DividerType mDividerType = DividerType.COLOR;
    protected VisibilityProvider mVisibilityProvider;
    protected PaintProvider mPaintProvider;
    protected DrawableProvider mDrawableProvider;
    protected SizeProvider mSizeProvider;
    protected boolean mShowLastDivider;
    protected boolean mPositionInsideItem;
    private final Paint paint = new Paint();

    protected FlexibleDividerDecoration(Builder<?> builder) {
        mVisibilityProvider = builder.visibilityProvider;
        mSizeProvider = builder.sizeProvider;
        mShowLastDivider = builder.showLastDivider;
        mPositionInsideItem = builder.positionInsideItem;
        // With no colorResId the colour stays 0, a transparent line; the library instead falls
        // back to the theme's listDivider drawable.
        paint.setColor(builder.color);
    }

    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    protected boolean isReverseLayout(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getReverseLayout();
    }

    private boolean hidden(int position, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Only the last adapter item loses its divider; the library, under a GridLayoutManager,
        // drops the dividers of the whole last row.
        return position == RecyclerView.NO_POSITION
                || (!mShowLastDivider && adapter != null && position == adapter.getItemCount() - 1)
                || (mVisibilityProvider != null && mVisibilityProvider.shouldHideDivider(position, parent));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hidden(position, parent)) {
                Rect bounds = getDividerBound(position, parent, child);
                paint.setStrokeWidth(mSizeProvider.dividerSize(position, parent));
                canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hidden(position, parent)) {
            outRect.set(0, 0, 0, 0);
        } else {
            setItemOffsets(outRect, position, parent);
        }
    }

    /** Only COLOR dividers are built here (nothing asks for a paint or a drawable). */
    protected enum DividerType { DRAWABLE, PAINT, COLOR }

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable drawableProvider(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder> {
        protected final Context mContext;
        protected final Resources mResources;
        private int color;
        private SizeProvider sizeProvider;
        private VisibilityProvider visibilityProvider;
        private boolean showLastDivider, positionInsideItem;

        public Builder(Context context) {
            mContext = context;
            mResources = context.getResources();
        }

        public T colorResId(int colorId) {
            color = ContextCompat.getColor(mContext, colorId);
            return (T) this;
        }

        public T sizeResId(int sizeId) {
            int size = mResources.getDimensionPixelSize(sizeId);
            sizeProvider = (position, parent) -> size;
            return (T) this;
        }

        public T visibilityProvider(VisibilityProvider provider) {
            visibilityProvider = provider;
            return (T) this;
        }

        public T showLastDivider() {
            showLastDivider = true;
            return (T) this;
        }

        public T positionInsideItem(boolean inside) {
            positionInsideItem = inside;
            return (T) this;
        }

        /** A divider with no size given is 2 pixels. */
        protected void checkBuilderParams() {
            if (sizeProvider == null) {
                sizeProvider = (position, parent) -> 2;
            }
        }
    }
}
