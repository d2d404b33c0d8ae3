/*
 * Drives a paged list: refresh or load-more sets the page number and calls the subclass's
 * loadData, whose result comes back through handleResponse and applyResult. A first page replaces
 * the items with notification held off, and later pages append. Each model becomes an item view
 * model through mapItem, and viewState, hasMore and footerState record the outcome for bound
 * views.
 */
package app.mine.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kelin.mvvmlight.base.ObservableArrayListEx;
import com.kennyc.view.MultiStateView;

import app.api.model.Page;

import androidx.databinding.ObservableList;

import java.util.ArrayList;
import java.util.List;

public abstract class ListViewModel<M, VM> extends BaseViewModel {
    public int page = 1;
    public int pageSize = 10;
    public final ObservableList<VM> items = new ObservableArrayListEx();

    public interface ItemAttachListener {
        void onAttach(@NonNull ListViewModel<?, ?> viewModel, int position);
    }

    public interface ItemClickListener<M> {
        void onClick(M model);
    }

    public interface SelectionListener<M> {
        void onSelected(M model, boolean selected);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, e.g. from 2 to 3, so loadData gets the next
        // index.
        this.page++;
        this.footerState.set(0);
        loadData(this.page, this.pageSize);
    }

    @Override
    public void onRefresh() {
        this.page = 1;
        this.footerState.set(0);
        loadData(this.page, this.pageSize);
    }

    public abstract void loadData(int page, int size);

    public abstract VM mapItem(M m);

    public final void appendItems(List<? extends M> page) {
        // Positions continue from the current size, so appending 3 models to 10 items gives attach
        // positions 10, 11 and 12.
        int position = this.items.size();
        ArrayList viewModels = new ArrayList();
        for (M m : page) {
            VM vm = this.mapItem(m);
            if (vm instanceof ListViewModel.ItemAttachListener) {
                ((ItemAttachListener) vm).onAttach(this, position);
            }
            position += 1;
            viewModels.add(vm);
        }
        // Notification is switched back on and one change fired after the add, pairing with the
        // switch-off that applyResult does for a first page.
        this.items.addAll(viewModels);
        ((ObservableArrayListEx) this.items).setNotifyEnabled(true);
        ((ObservableArrayListEx) this.items).notifyChanged();
    }

    /**
     * The result is applied before loading is cleared; a null page is accepted and shown as an
     * error.
     */
    public void handleResponse(@Nullable Page<? extends M> page, int pageIndex) {
        applyResult(page, pageIndex);
        this.loading.set(false);
    }

    public final void applyResult(Page<? extends M> page, int pageIndex) {
        // A null page sets error state and footer 2 but leaves page and items unchanged.
        if (page == null) {
            this.viewState.set(MultiStateView.ViewState.ERROR);
            this.footerState.set(2);
        } else if (pageIndex == 1) {
            ((ObservableArrayListEx) this.items).setNotifyEnabled(false);
            this.items.clear();
            int itemSize = page.getList().size();
            // hasMore is updated only for a first page; currPage 1 of totalPage 3 sets it true.
            this.hasMore.set(page.getCurrPage() < page.getTotalPage());
            this.appendItems(page.getList());
            if (itemSize == 0) {
                this.viewState.set(MultiStateView.ViewState.EMPTY);
            } else {
                this.viewState.set(MultiStateView.ViewState.CONTENT);
            }
            this.footerState.set(2);
            this.onPageLoaded(page.getCurrPage(), page.getTotalPage(), page.getTotalCount());
        } else {
            // An empty later page adds nothing and skips onPageLoaded, yet the footer below is
            // still set.
            if (page.getList().size() > 0) {
                this.appendItems(page.getList());
                this.onPageLoaded(page.getCurrPage(), page.getTotalPage(), page.getTotalCount());
            }
            // Footer becomes 1 while currPage is below totalPage, e.g. 2 of 5, and 3 once it is
            // not, e.g. 5 of 5.
            if (page.getCurrPage() < page.getTotalPage()) {
                this.footerState.set(1);
            } else {
                this.footerState.set(3);
            }
        }
    }

    public void onPageLoaded(int currentPage, int totalPage, long totalCount) {
    }

    /**
     * Shows the loading state, then resets to page 1 and loads through onRefresh.
     */
    public void startLoading() {
        this.viewState.set(MultiStateView.ViewState.LOADING);
        this.onRefresh();
    }
}
