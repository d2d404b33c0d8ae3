/*
 * Lists strategy articles from StrategyApi in a paged RecyclerView, with an optional header above
 * them. onCreate binds a StrategyItemLoader as the view model, injects the route extras, and adds
 * the header only when isNeedGroup was passed as true. It then fetches strategyApi from the app
 * component and starts loading. StrategyItemLoader requests pages through strategyApi and maps
 * each StrategyInfo to a StrategyItem, whose observable fields feed the row layout and whose click
 * opens "/supply/web" with the article's title and HTML.
 */
package com.brimevex.gps.ui.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import app.util.DateUtils;
import app.util.RxUtil;
import com.app.gps.api.StrategyApi;
import com.brimevex.gps.api.util.ErrorHandler;
import com.app.gps.api.model.StrategyInfo;
import com.app.gps.databinding.ActivityStrategyListBinding;
import com.app.gps.databinding.ItemStrategyHeaderBinding;
import app.ui.base.ToolbarActivity;
import app.mine.viewmodel.ListViewModel;
import com.teredy.whereis.R;

import common.binding.command.Callback;

import kotlin.Unit;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.util.Date;

@Route(path = "/strategy/list")
public final class StrategyListActivity extends ToolbarActivity {

    public ActivityStrategyListBinding binding;
    @Autowired
    public String title;
    @Autowired(name = "isNeedGroup")
    public boolean needGroup;

    @Override
    public boolean showsBackNavigation() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_strategy_list);
        // The loader is bound before injection, but it cannot fetch anything until strategyApi is
        // assigned below.
        binding.setViewModel(new StrategyItemLoader());
        initToolbar();
        ARouter.getInstance().inject(this);
        setTitleText(title);
        // needGroup is read only after inject, so the header depends on the "isNeedGroup" extra.
        if (needGroup) {
            ItemStrategyHeaderBinding headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_strategy_header, null, false);
            headerBinding.setViewModel(new StrategyHeader());
            binding.recyclerView.addHeaderView(headerBinding.getRoot());
        }
        // loadData dereferences strategyApi, so it has to be set before startLoading runs.
        strategyApi = getAppComponent().getStrategyApi();
        ListViewModel<?, ?> viewModel = binding.getViewModel();
        if (viewModel != null) {
            viewModel.startLoading();
        }
    }

    /**
     * Static, so it keeps no reference to the activity it is shown in.
     */
    public static final class StrategyHeader {

        /**
         * Reopens this same list route titled "助贷攻略" without isNeedGroup, so the new screen has no
         * header.
         */
        public final Callback<Unit> clickCommand = new Callback<>(() -> {
            ARouter.getInstance().build("/strategy/list")
                    .withString("title", "助贷攻略")
                    .navigation();
        });

        public Callback<Unit> getClickCommand() {
            return clickCommand;
        }
    }

    /**
     * Row model for one StrategyInfo. Its values are fixed at construction and are not refreshed
     * when the info changes.
     */
    public static final class StrategyItem {

        public final ObservableField<String> name;
        public final ObservableField<String> title;
        public final ObservableField<String> time;
        public final ObservableField<String> readCount;
        public final Callback<Unit> clickCommand;

        public StrategyItem(StrategyInfo info) {
            name = new ObservableField<>(info.getName());
            title = new ObservableField<>(info.getTitle());
            // createTime is treated as seconds and scaled to milliseconds; for example 86400
            // becomes 86,400,000 ms, one day after the epoch.
            time = new ObservableField<>(DateUtils.formatDate(new Date(info.getCreateTime() * 1000)));
            // A read count of 12 is shown as "12阅读".
            readCount = new ObservableField<>(info.getReadCount() + "阅读");
            // The lambda captures info, so the click always opens the article this row was built
            // from.
            clickCommand = new Callback<>(() -> {
                ARouter.getInstance().build("/supply/web")
                        .withString("title", info.getTitle())
                        .withString("html", info.getHtml())
                        .navigation();
            });
        }

        public ObservableField<String> getName() {
            return name;
        }

        public ObservableField<String> getTitle() {
            return title;
        }

        public ObservableField<String> getTime() {
            return time;
        }

        public ObservableField<String> getReadCount() {
            return readCount;
        }

        public Callback<Unit> getClickCommand() {
            return clickCommand;
        }
    }

    /**
     * Inner rather than static so loadData can reach the enclosing activity's strategyApi and
     * addDisposable.
     */
    public final class StrategyItemLoader extends ListViewModel<StrategyInfo, StrategyItem> {

        @Override
        public StrategyItem mapItem(StrategyInfo data) {
            return new StrategyItem(data);
        }

        /**
         * Every row uses the item_strategy layout, whatever its data.
         */
        public final ItemBinding<StrategyItem> itemBinding = ItemBinding.of(1, R.layout.item_strategy);

        public ItemBinding<StrategyItem> getItemBinding() {
            return itemBinding;
        }

        @Override
        public void loadData(int page, int pageSize) {
            // The subscription is registered with the activity so its disposal goes with the
            // activity; the third request argument is passed as null.
            StrategyListActivity.this.addDisposable(strategyApi.getStrategyList(page, pageSize, null)
                    .compose(RxUtil.applySchedulers())
                    .subscribe(
                            response -> {
                                handleResponse(response, page);
                            },
                            e -> {
                                // A failed page is reported to the list model as a null response
                                // before ErrorHandler processes the error.
                                handleResponse(null, page);
                                ErrorHandler.handle(e);
                            }
                    ));
        }
    }

    public StrategyApi strategyApi;

    public final StrategyApi getStrategyApi() {
        return strategyApi;
    }
}
