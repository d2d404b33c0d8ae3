package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for XRecyclerView (not served): a RecyclerView, with header views above the items, that asks
 * its LoadingListener to refresh when pulled down at the top (by a quarter of its height) and to load more
 * when it comes to rest at the bottom; refreshComplete, loadMoreComplete and setNoMore end those states.
 */
public class XRecyclerView extends RecyclerView {
    private final List<View> headers = new ArrayList<>();
    private Adapter original;
    private LoadingListener listener;
    private boolean refreshing, loadingMore, loadingMoreEnabled = true, noMore;
    private float downY;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the view above the items (the adapter is wrapped; getAdapter still answers the caller's adapter). */
    public void addHeaderView(View view) {
        headers.add(view);
        setAdapter(original);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        original = adapter;
        super.setAdapter(adapter == null || headers.isEmpty() ? adapter : new HeaderAdapter(adapter));
    }

    @Override
    public Adapter getAdapter() {
        return original;
    }

    /**
     * Empty body: no progress indicator is drawn here, whereas XRecyclerView shows its refresh and
     * load-more indicators in the chosen style.
     */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    /**
     * Only sets the flag and never calls onRefresh, unlike XRecyclerView, which for true shows its
     * refresh header and calls the listener's onRefresh.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void refreshComplete() {
        refreshing = false;
        noMore = false;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && !canScrollVertically(-1)
                && e.getY() - downY > getHeight() / 4f && !refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh();
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        Adapter<?> adapter = getAdapter();
        if (state == SCROLL_STATE_IDLE && listener != null && loadingMoreEnabled && !loadingMore && !noMore
                && !refreshing && adapter != null && adapter.getItemCount() > 0 && !canScrollVertically(1)) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    /** The caller's adapter with the header views first; header i has view type Integer.MIN_VALUE + i. */
    private final class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;

        HeaderAdapter(Adapter<ViewHolder> inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headers.size(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headers.size() ? Integer.MIN_VALUE + position : inner.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int header = viewType - Integer.MIN_VALUE;
            return header >= 0 && header < headers.size() ? new ViewHolder(headers.get(header)) { } : inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= headers.size()) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
