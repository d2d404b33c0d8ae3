// Stand-in for com.yqritc:recyclerview-flexibledivider (FlexibleDividerDecoration), which the Maven registry does not
// serve: a RecyclerView decoration that leaves room for a divider after each item but the last one and draws it in
// the bounds the subclass gives, as a coloured stroke or a drawable.
package com.yqritc.recyclerviewflexibledivider;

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

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public enum DividerType { DRAWABLE, COLOR }

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable drawableProvider(int position, RecyclerView parent);
    }

    protected DividerType mDividerType = DividerType.DRAWABLE;
    protected PaintProvider mPaintProvider;
    protected SizeProvider mSizeProvider;
    protected DrawableProvider mDrawableProvider;
    protected boolean mPositionInsideItem;
    private final Paint paint = new Paint();

    protected FlexibleDividerDecoration(Builder<?> builder) {
        mSizeProvider = builder.sizeProvider;
        if (builder.color != null) {
            mDividerType = DividerType.COLOR;
            paint.setColor(builder.color);
        }
    }

    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    protected boolean isReverseLayout(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getReverseLayout();
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            setItemOffsets(outRect, position, parent);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            Rect bounds = getDividerBound(position, parent, child);
            if (mDividerType == DividerType.COLOR) {
                paint.setStrokeWidth(mSizeProvider != null ? mSizeProvider.dividerSize(position, parent) : 1);
                canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
            } else if (mDrawableProvider != null) {
                Drawable drawable = mDrawableProvider.drawableProvider(position, parent);
                drawable.setBounds(bounds);
                drawable.draw(canvas);
            }
        }
    }

    public static class Builder<T extends Builder<T>> {
        protected final Resources mResources;
        private final Context context;
        private Integer color;
        private SizeProvider sizeProvider;

        public Builder(Context context) {
            this.context = context;
            mResources = context.getResources();
        }

        @SuppressWarnings("unchecked")
        public T colorResId(int colorId) {
            color = ContextCompat.getColor(context, colorId);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T sizeResId(int sizeId) {
            int size = mResources.getDimensionPixelSize(sizeId);
            sizeProvider = (position, parent) -> size;
            return (T) this;
        }

        /** Only coloured dividers are built by this stand-in. */
        protected void checkBuilderParams() {
            if (color == null) {
                throw new IllegalArgumentException("A divider colour must be set");
            }
        }
    }
}
