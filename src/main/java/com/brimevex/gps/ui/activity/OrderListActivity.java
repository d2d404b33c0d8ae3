/*
 * Shows a paged list of goods orders under a toolbar with back navigation, with a header row added
 * only when the route passes isNeedGroup. onCreate binds an OrderListViewModel whose loadData
 * fetches pages from PayApi and maps each GoodsOrder to an OrderItemViewModel holding formatted
 * texts and a pay command. Tapping pay on an unpaid order opens the payment route. A
 * PaySuccessEvent from the event bus restarts list loading and, two seconds later, refreshes the
 * user info behind a loading dialog. Both injections run in onCreate before the isNeedGroup check
 * and before loading starts.
 */
package com.brimevex.gps.ui.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.gps.api.entity.UserInfo;
import com.brimevex.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.teredy.whereis.R;
import app.api.PayApi;
import com.brimevex.gps.api.util.ErrorHandler;
import app.api.model.GoodsOrder;
import app.api.model.Page;
import user.session.UserRepository;
import app.ui.databinding.ItemOrderHeaderBinding;
import app.ui.databinding.ActivityOrderListBinding;
import com.app.main.event.PaySuccessEvent;
import app.ui.base.ToolbarActivity;
import app.mine.viewmodel.ListViewModel;
import com.brimevex.common.bus.EventBus;
import app.util.FormatUtil;
import app.util.RxUtil;
import app.util.DateUtils;
import common.binding.command.Callback;

import app.dialog.DialogManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Unit;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Registered under the /order/list route, so ARouter launches fill isNeedGroup through the
 * companion autowired class.
 */
@Route(path = "/order/list")
public final class OrderListActivity extends ToolbarActivity {
   public ActivityOrderListBinding binding;
   public PayApi payApi;
   public UserRepository userManager;
   /**
    * Stays false unless the route supplies the isNeedGroup extra, and decides whether the header
    * row is added in onCreate.
    */
   @Autowired
   public boolean isNeedGroup;

   /**
    * Static bridge that lets inner callbacks reach the dialog helper; the doFinally action in
    * refreshUserInfo uses it to dismiss the progress hud.
    */
   public static final DialogManager getLoadingView(OrderListActivity activity) {
      return activity.getDialogHelper();
   }

   /**
    * Static bridge used by the delayed runnable posted after a payment event.
    */
   public static final void refreshUserInfo(OrderListActivity activity) {
      activity.refreshUserInfo();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      binding = DataBindingUtil.setContentView(this, R.layout.activity_order_list);
      // The model is only bound here; loading does not start until after both injections below
      // have run.
      binding.setViewModel(new OrderListViewModel());

      getAppComponent().inject(this);
      // Reads isNeedGroup from the intent, so it has to run before the header check below; without
      // the extra the field keeps false.
      ARouter.getInstance().inject(this);

      setTitleText("订单管理");
      if (isNeedGroup) {
         // Inflated with no parent and not attached, then handed to the recycler view as a header
         // view.
         ItemOrderHeaderBinding headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_order_header,
                                                                        null,
                                                                        false);
         headerBinding.setViewModel(new HeaderViewModel());
         binding.recyclerView.addHeaderView(headerBinding.getRoot());
      }

      HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this)
              .colorResId(R.color.ccw_text_color_black_12)
              .sizeResId(R.dimen.divider_08)
              .marginResId(R.dimen.ccw_xwidth_large_padding, R.dimen.ccw_xwidth_large_padding)
              .build();
      binding.recyclerView.addItemDecoration(divider);

      // The bound model is null-checked before startLoading is called on it.
      ListViewModel<?, ?> viewModel = binding.getViewModel();
      if (viewModel != null) {
         viewModel.startLoading();
      }
      // On an order event reload the list now and the user info a little later
      addDisposable(EventBus.getDefault()
                 .toObservable(PaySuccessEvent.class)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Consumer<PaySuccessEvent>() {
                    @Override
                    public final void accept(PaySuccessEvent event) {
                       // Goes through getBinding so the model currently bound to the layout is the
                       // one reloaded.
                       ListViewModel<?, ?> listViewModel = getBinding().getViewModel();
                       if (listViewModel != null) {
                          listViewModel.startLoading();
                       }
                       (new Handler()).postDelayed(new Runnable() {
                          @Override
                          public final void run() {
                             refreshUserInfo(OrderListActivity.this);
                          }
                       }, 2000L);
                    }
                 }));
   }

   @Override
   public boolean showsBackNavigation() {
      return true;
   }

   public final ActivityOrderListBinding getBinding() {
      return binding;
   }

   public final PayApi getPayApi() {
      return payApi;
   }

   public final void refreshUserInfo() {
      // The loading dialog opens before the request and closes in doFinally, so it is dismissed
      // after success, error or disposal alike.
      DialogManager loadingView = this.getDialogHelper();
      loadingView.showLoading();

      // The emitted UserInfo is ignored by UserInfoConsumer, and errors are passed to ErrorHandler
      // through ErrorConsumer.
      this.addDisposable(this.userManager.refreshUserInfo().compose(RxUtil.applySchedulers()).doFinally(new Action() {
         @Override
         public final void run() {
            getLoadingView(OrderListActivity.this).dismissProgressHud();
         }
      }).subscribe(UserInfoConsumer.INSTANCE, ErrorConsumer.INSTANCE));
   }

   /**
    * ListViewModel subclass that supplies the page request in loadData and the GoodsOrder-to-row
    * mapping in mapItem.
    */
   public final class OrderListViewModel extends ListViewModel<GoodsOrder, OrderItemViewModel> {
      public final ItemBinding<OrderItemViewModel> itemBinding;

      public OrderListViewModel() {
         // 1 is the binding variable id of the item layout
         this.itemBinding = ItemBinding.of(1, R.layout.item_order);
      }

      @Override
      public void loadData(final int page, int size) {
         // Requests one page with both string filters null; page is captured by the callbacks so
         // handleResponse receives the same page number that was requested.
         OrderListActivity.this.addDisposable(OrderListActivity.this.getPayApi().listGoodsOrders(page, size, (String)null, (String)null).compose(RxUtil.applySchedulers()).subscribe(new Consumer<Page<GoodsOrder>>() {
            @Override
            public final void accept(Page<GoodsOrder> result) {
               OrderListViewModel.this.handleResponse(result, page);
            }
         }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
               // On failure handleResponse is still called, with null for the same page number,
               // before the error is reported.
               OrderListViewModel.this.handleResponse(null, page);
               ErrorHandler.handle(it);
            }
         }));
      }

      public final ItemBinding<OrderItemViewModel> getItemBinding() {
         return this.itemBinding;
      }

      @Override
      public OrderItemViewModel mapItem(GoodsOrder e) {
         return new OrderItemViewModel(e);
      }
   }

   public static final class HeaderViewModel {
      /**
       * Header taps run EmptyAction, whose call does nothing, so tapping the header has no effect.
       */
      public final Callback<Unit> clickCommand = new Callback<>(EmptyAction.INSTANCE);

      public final Callback<Unit> getClickCommand() {
         return this.clickCommand;
      }

      static final class EmptyAction implements common.binding.command.Action {
         public static final EmptyAction INSTANCE = new EmptyAction();

         @Override
         public final void call() {
         }

         EmptyAction() {
         }
      }
   }

   /**
    * Row model built once from a GoodsOrder; every observable field is filled in the constructor
    * and none is changed afterwards in this class.
    */
   public static final class OrderItemViewModel {
      public final ObservableField<String> goodsName;
      public final ObservableField<String> orderId;
      public final ObservableField<String> createTime;
      public final ObservableField<String> statusText;
      public final ObservableBoolean isPaid;
      public final ObservableField<String> amountText;
      public final Callback<Unit> payCommand;

      public OrderItemViewModel(GoodsOrder info) {
         this.goodsName = new ObservableField<>(info.getGoodsName());
         this.orderId = new ObservableField<>(info.getId());
         this.createTime = new ObservableField<>(DateUtils.formatDate(info.getUpdateTime()));
         // A null status gives a null status text, and isPaid below becomes false.
         this.statusText = new ObservableField<>(info.getStatus() != null ? this.statusToText(info.getStatus()) : null);
         Integer status = info.getStatus();
         // Only status 1 counts as paid; 0, -1, any other code or null give false.
         this.isPaid = new ObservableBoolean(status != null && status.intValue() == 1);
         Long amount = info.getAmount();
         // A null amount is shown as 0 cents; for example amount 1999 becomes
         // FormatUtil.centsToYuan(1999) followed by the 元 suffix.
         long cents = amount != null ? amount.longValue() : 0L;
         this.amountText = new ObservableField<>(new StringBuilder().append(FormatUtil.centsToYuan(cents)).append("元").toString());
         this.payCommand = new Callback<>(new PayClickAction(info));
      }

      public final ObservableField<String> getAmountText() {
         return this.amountText;
      }

      public final Callback<Unit> getPayCommand() {
         return this.payCommand;
      }

      public final ObservableField<String> getOrderId() {
         return this.orderId;
      }

      public final ObservableField<String> getStatusText() {
         return this.statusText;
      }

      /**
       * Codes -1, 0 and 1 each get their own text; any other code, such as 2, falls into the
       * default branch.
       */
      public final String statusToText(int status) {
         String str;
         switch(status) {
            case -1:
               str = "处理失败";
               break;
            case 0:
               str = "未支付";
               break;
            case 1:
               str = "已支付";
               break;
            default:
               str = "处理完成";
         }

         return str;
      }

      public final ObservableField<String> getCreateTime() {
         return this.createTime;
      }

      public final ObservableField<String> getGoodsName() {
         return this.goodsName;
      }

      public final ObservableBoolean getPaidFlag() {
         return this.isPaid;
      }

      // Opens the payment page for an order that is not paid yet
      private static final class PayClickAction implements common.binding.command.Action {
         private final GoodsOrder info;

         @Override
         public final void call() {
            Integer status = this.info.getStatus();
            // Only status 0 opens the payment route; any other status, or null, makes the tap do
            // nothing.
            if (status != null && status.intValue() == 0) {
               Postcard postcard = ARouter.getInstance().build("/vip/pay");
               Long amount = this.info != null ? this.info.getAmount() : null;
               long cents = amount != null ? amount.longValue() : 0L;
               // The payment page receives the amount converted from cents to yuan as a string,
               // plus the order id and goods id.
               postcard.withString("amount", FormatUtil.centsToYuan(cents))
                       .withString("orderId", this.info.getId())
                       .withString("goodsId", this.info.getGoodsId())
                       .navigation();
            }
         }

         public PayClickAction(GoodsOrder info) {
            this.info = info;
         }
      }
   }

   /**
    * Shared stateless instance used as the error callback of the user info refresh.
    */
   public static final class ErrorConsumer<T> implements Consumer<Throwable> {
      public static final ErrorConsumer INSTANCE = new ErrorConsumer();

      @Override
      public final void accept(Throwable it) {
         ErrorHandler.handle(it);
      }
   }

   /**
    * Shared instance whose accept leaves the refreshed UserInfo unused.
    */
   public static final class UserInfoConsumer<T> implements Consumer<UserInfo> {
      public static final UserInfoConsumer INSTANCE = new UserInfoConsumer();

      @Override
      public final void accept(UserInfo it) {
      }
   }
}
