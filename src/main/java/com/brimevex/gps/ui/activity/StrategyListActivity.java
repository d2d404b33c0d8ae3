package com.brimevex.gps.ui.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common.rx.RxSchedulers;
import com.app.gps.api.StrategyApi;
import com.app.gps.api.error.ErrorHandler;
import com.app.gps.api.model.StrategyInfo;
import com.app.gps.databinding.ActivityStrategyListBinding;
import com.app.gps.databinding.ItemStrategyHeaderBinding;
import com.app.gps.view.base.BaseActivity;
import com.app.gps.view.paging.PagingViewModel;
import com.teredy.whereis.R;

import h.p.a.b.d_2;

import kotlin.Unit;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.util.Date;

@Route(path = "/strategy/list")
public final class StrategyListActivity extends BaseActivity {

    public ActivityStrategyListBinding binding;
    @Autowired
    public String title;
    @Autowired(name = "isNeedGroup")
    public boolean needGroup;

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_strategy_list);
        // The view model must be bound before the refresh below, which reads it back from the
        // binding.
        binding.setViewModel(new StrategyItemLoader());
        getToolbarHelper().attach(this);
        // Injection must precede the title and needGroup reads below. Before it, needGroup is
        // false and title is null.
        ARouter.getInstance().inject(this);
        setToolbarTitle(title);
        if (needGroup) {
            // The header is only shown when the isNeedGroup extra is true.
            ItemStrategyHeaderBinding headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_strategy_header, null, false);
            headerBinding.setViewModel(new StrategyHeader());
            binding.recyclerView.addHeaderView(headerBinding.getRoot());
        }
        PagingViewModel<?, ?> viewModel = binding.getViewModel();
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    public static final class StrategyHeader {

        /**
         * This opens the same route without isNeedGroup, so the nested list never shows a header
         * and cannot keep stacking itself.
         */
        public final d_2<Unit> clickCommand = new d_2<>(() -> {
            ARouter.getInstance().build("/strategy/list")
                    .withString("title", "助贷攻略")
                    .navigation();
        });

        public d_2<Unit> getClickCommand() {
            return clickCommand;
        }
    }

    public static final class StrategyItem {

        public final ObservableField<String> name;
        public final ObservableField<String> title;
        public final ObservableField<String> time;
        public final ObservableField<String> readCount;
        public final d_2<Unit> clickCommand;

        public StrategyItem(StrategyInfo info) {
            name = new ObservableField<>(info.getName());
            title = new ObservableField<>(info.getTitle());
            // createTime is in seconds and Date takes milliseconds. For example, 1700000000
            // becomes 1700000000000.
            time = new ObservableField<>(g.b.a.a.a.a(new Date(info.getCreateTime() * 1000), "yyyy-MM-dd HH:mm:ss"));
            readCount = new ObservableField<>(info.getReadCount() + "阅读");
            // Each item captures its own info, so a click opens that item's title and HTML.
            clickCommand = new d_2<>(() -> {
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

        public d_2<Unit> getClickCommand() {
            return clickCommand;
        }
    }

    public final class StrategyItemLoader extends PagingViewModel<StrategyInfo, StrategyItem> {

        @Override
        public StrategyItem createItem(StrategyInfo data) {
            return new StrategyItem(data);
        }

        public final ItemBinding<StrategyItem> itemBinding = ItemBinding.of(1, R.layout.item_strategy);

        public ItemBinding<StrategyItem> getItemBinding() {
            return itemBinding;
        }

        @Override
        public void loadData(int page, int pageSize) {
            // Registered with the activity so the request can be disposed together with it.
            StrategyListActivity.this.addDisposable(strategyApi.getStrategyList(page, pageSize, null)
                    .compose(RxSchedulers.io())
                    .subscribe(
                            response -> {
                                onPageLoaded(response, page);
                            },
                            e -> {
                                // A failed page still reports back with null so the pager can
                                // leave its loading state for that page.
                                onPageLoaded(null, page);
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
