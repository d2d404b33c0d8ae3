/*
 * Holds observable state shared by list screens: view state, loading flag, more-data flag and
 * footer state. It also holds refresh and load-more commands whose callbacks ignore their Integer
 * argument and forward to the subclass's abstract onRefresh and onLoadMore.
 */
package app.mine.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import common.binding.command.Callback;

public abstract class BaseViewModel {
    public ObservableField viewState = new ObservableField();
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public final ObservableBoolean hasMore = new ObservableBoolean(true);
    public final ObservableInt footerState = new ObservableInt(0);
    public final Callback<Integer> refreshCommand = new Callback(integer -> onRefresh());
    public final Callback<Integer> loadMoreCommand = new Callback(integer -> onLoadMore());

    public abstract void onLoadMore();

    public abstract void onRefresh();
}
