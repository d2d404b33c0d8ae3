/*
 * Static binding adapters that connect a view model's list state to XRecyclerView and
 * MultiStateView. The footer state ends a refresh or a load-more. Pull and scroll-end gestures go
 * back to the view model as Callback commands carrying the current item count, so it can choose
 * the next page.
 */
package common.binding.adapter.list;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;

import common.binding.command.Callback;

/** Binding adapters for paged lists: the list's state view and the pull-to-refresh / load-more list. */
public class ListBindings {

    /** Shows the content, loading, empty or error view; a null state leaves the view as it is. */
    public static void setViewState(MultiStateView view, MultiStateView.ViewState state) {
        if (state != null) {
            view.setViewState(state);
        }
    }

    /**
     * Ends the list's loading indicator by the view model's footer state: 1 a later page came and more
     * follow, 2 the first page came (or a load failed), 3 the last page came; 0 (loading) changes nothing.
     */
    public static void setFooterState(XRecyclerView view, int footerState) {
        // Any value other than 1, 2 or 3 is ignored, like 0.
        if (footerState == 1) {
            view.loadMoreComplete();
        } else if (footerState == 2) {
            view.refreshComplete();
        } else if (footerState == 3) {
            view.setNoMore(true);
        }
    }

    public static void setLoadingMoreEnabled(XRecyclerView view, boolean enabled) {
        view.setLoadingMoreEnabled(enabled);
    }

    /** A pull runs onRefresh, reaching the end runs onLoadMore; each is given the number of items shown. */
    public static void setLoadingCommands(final XRecyclerView view, final Callback<Integer> onRefresh,
                                          final Callback<Integer> onLoadMore) {
        // Each call replaces the previous listener, so both commands are bound together; a null
        // command makes that gesture do nothing.
        view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (onRefresh != null) {
                    // With 20 items shown the command receives 20, for example as the offset of
                    // the next page; a Callback built from an Action ignores the number.
                    onRefresh.execute(itemCount(view));
                }
            }

            @Override
            public void onLoadMore() {
                if (onLoadMore != null) {
                    onLoadMore.execute(itemCount(view));
                }
            }
        });
    }

    private static int itemCount(XRecyclerView view) {
        // A list with no adapter yet counts as 0 items.
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }
}
