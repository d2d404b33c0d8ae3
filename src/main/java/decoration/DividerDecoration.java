package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brimevex.recyclerviewflexibledivider.FlexibleDividerDecoration;

import androidx.core.view.ViewCompat;

/**
 * Horizontal dividers whose left and right margins come from a MarginProvider for each position.
 * Each divider sits above or below its child, depending on isReverseLayout(parent).
 */
public class DividerDecoration extends FlexibleDividerDecoration {
    public MarginProvider marginProvider;

    public DividerDecoration(Builder builder) {
        super(builder);
        this.marginProvider = builder.getProvider();
    }

    @Override
    public Rect getDividerBound(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);
        int translationX = (int) ViewCompat.getTranslationX(child);
        int translationY = (int) ViewCompat.getTranslationY(child);
        final RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) child.getLayoutParams();

        // The left and right edges are inset by the parent padding and the provider margins. The
        // getTranslationX value, truncated to int, shifts both edges.
        bounds.left = parent.getPaddingLeft() + marginProvider.getLeftMargin(position, parent)
                + translationX;
        bounds.right = parent.getWidth() - parent.getPaddingRight()
                - marginProvider.getRightMargin(position, parent) + translationX;
        int size = getDividerSize(position, parent);
        boolean reverseLayout = isReverseLayout(parent);
        // 绘制的分割线的top，即分割线上面一条线的y坐标
        if (mDividerType ==
                FlexibleDividerDecoration.DividerType.DRAWABLE) {
            // For DRAWABLE the rect is size tall and starts at the child's outer margin edge. For
            // example, bottom 100, bottomMargin 0 and size 4 give top 100 and bottom 104.
            if (reverseLayout) {
                bounds.bottom = child.getTop() - params.topMargin + translationY;
                bounds.top = bounds.bottom - size;
            } else {
                bounds.top = child.getBottom() + params.bottomMargin + translationY;
                bounds.bottom = bounds.top + size;
            }
        } else {
            // Otherwise the rect has zero height on the stroke's centre line. For example, bottom
            // 100 and size 4 give top = bottom = 102.
            int middle = size / 2;
            if (reverseLayout) {
                bounds.top = child.getTop() - params.topMargin - middle + translationY;
            } else {
                bounds.top = child.getBottom() + params.bottomMargin + middle + translationY;
            }
            bounds.bottom = bounds.top;
        }
        // shift the divider into the child by its size
        if (mPositionInsideItem) {
            if (reverseLayout) {
                bounds.top += size;
                bounds.bottom += size;
            } else {
                bounds.top -= size;
                bounds.bottom -= size;
            }
        }

        return bounds;
    }

    @Override
    public void setItemOffsets(Rect
                      outRect, int position, RecyclerView parent) {
        // When mPositionInsideItem is set the divider is drawn inside the child, so no space is reserved.
        // Otherwise size pixels are reserved on the side where getDividerBound places it.
        if (mPositionInsideItem) {
            outRect.set(0, 0, 0, 0);
        } else {
            boolean reverseLayout = isReverseLayout(parent);
            int size = getDividerSize(position, parent);
            if (reverseLayout) {
                outRect.set(0, size, 0, 0);
            } else {
                outRect.set(0, 0, 0, size);
            }
        }
    }


    public final int getDividerSize(int position, RecyclerView parent) {
        int dividerSize;

        // The size comes from the first non-null of mPaintProvider, mSizeProvider and mDrawableProvider, checked in that order. A
        // stroke width is truncated, e.g. 2.5 → 2. If none is set, this throws.
        if (this.mPaintProvider != null) {
            dividerSize = (int) this.mPaintProvider.dividerPaint(position, parent).getStrokeWidth();
        } else if (this.mSizeProvider != null) {
            dividerSize = this.mSizeProvider.dividerSize(position, parent);
        } else if (this.mDrawableProvider != null) {
            dividerSize = this.mDrawableProvider.drawableProvider(position, parent).getIntrinsicHeight();
        } else {
            throw new RuntimeException("failed to get size");
        }

        return dividerSize;
    }


    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        /**
         * By default both margins are zero.
         */
        public MarginProvider provider = new MarginProvider() {
            @Override
            public int getRightMargin(
                    int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int getLeftMargin(int position,
                                     RecyclerView parent) {
                return 0;
            }
        };

        public Builder(Context context) {
            super(context);
        }


        public DividerDecoration build() {
            // checkBuilderParams() runs before the constructor reads this builder.
            checkBuilderParams();
            return new DividerDecoration(this);
        }

        public Builder setMargins(final int leftMargin, final int rightMargin) {
            setProvider(new MarginProvider() {
                @Override
                public int getLeftMargin(int position, RecyclerView parent) {
                    return leftMargin;
                }

                @Override
                public int getRightMargin(int position, RecyclerView parent) {
                    return rightMargin;
                }
            });
            return this;
        }

        private MarginProvider getProvider() {
            return provider;
        }

        public Builder setProvider(MarginProvider provider) {
            this.provider = provider;
            return this;
        }

        /**
         * left and right are dimension resource ids, converted to pixels via mResources. The margins are
         * the same for every position.
         */
        public Builder setMarginsRes(int left, int right) {
            setMargins(mResources.getDimensionPixelSize(left), mResources.getDimensionPixelSize(right));
            return this;
        }
    }

    public interface MarginProvider {
        int getLeftMargin(int position, RecyclerView parent);

        int getRightMargin(int position, RecyclerView parent);
    }
}
