/*
 * getDividerBound gives a zero-height rect on the divider's centre line; setItemOffsets reserves
 * the divider's size below each item (above when reversed), or nothing when it is drawn inside the
 * item.
 */
package com.brimevex.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Replacement for RecyclerView-FlexibleDivider's horizontal dividers (not served): a line under each item (above
 * it in a reversed list), inset by the parent's padding and the margins; inside the item if positionInsideItem.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    private final int leftMargin, rightMargin;

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        leftMargin = builder.leftMargin;
        rightMargin = builder.rightMargin;
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        int size = mSizeProvider.dividerSize(position, parent);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        boolean above = isReverseLayout(parent);
        int y = above ? child.getTop() - params.topMargin - size / 2 : child.getBottom() + params.bottomMargin + size / 2;
        // With size 4 and a child bottom of 100, y is 102, or 98 inside the item.
        y += (int) child.getTranslationY() + (mPositionInsideItem ? (above ? size : -size) : 0);
        int x = (int) child.getTranslationX();
        return new Rect(parent.getPaddingLeft() + leftMargin + x, y,
                parent.getWidth() - parent.getPaddingRight() - rightMargin + x, y);
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        int size = mPositionInsideItem ? 0 : mSizeProvider.dividerSize(position, parent);
        outRect.set(0, isReverseLayout(parent) ? size : 0, 0, isReverseLayout(parent) ? 0 : size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        private int leftMargin, rightMargin;

        public Builder(Context context) {
            super(context);
        }

        public Builder marginResId(int leftId, int rightId) {
            leftMargin = mResources.getDimensionPixelSize(leftId);
            rightMargin = mResources.getDimensionPixelSize(rightId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            checkBuilderParams();
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
