/*
 * Shows four business contact fields (telephone, qq, wechat and email) read from the app config.
 * onCreate binds a new CooperationInfoViewModel to the layout, runs the component injection that
 * supplies infoApi, and calls loadInfo. loadInfo requests the config behind a loading dialog and
 * copies the four values into the view model. The view model's ObservableFields then update the
 * bound views.
 */
package com.brimevex.gps.ui.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.teredy.whereis.R;
import app.util.RxUtil;
import app.api.AppConfigApi;
import app.api.model.CooperationInfo;
import app.ui.databinding.CooperationActivityBinding;
import app.di.AppComponent;
import app.ui.base.ToolbarActivity;
import app.dialog.DialogManager;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

@Route(path = "/my/cooperation")
public final class CooperationActivity extends ToolbarActivity {
   public CooperationActivityBinding binding;
   public AppConfigApi infoApi;

   @Override
   public boolean showsBackNavigation() {
      return true;
   }

   public final CooperationActivityBinding getBinding() {
      return this.binding;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      CooperationActivityBinding cooperationBinding = DataBindingUtil.setContentView(this, R.layout.activity_cooperation);
      this.binding = cooperationBinding;
      // The view model is set before loadInfo runs, so the success callback can read it back
      // through getBinding().getCooperationInfo(). It is null-checked there.
      CooperationActivity.CooperationInfoViewModel viewModel = new CooperationActivity.CooperationInfoViewModel();
      cooperationBinding.setCooperationInfo(viewModel);
      AppComponent component = this.getAppComponent();
      component.inject(this);
      this.setTitleText("商务合作");
      this.loadInfo();
   }

   /**
    * Unlike the other screens in this package, the subscription is registered with
    * addCancelableDisposable. doFinally closes the progress HUD on both success and error, and
    * errors go to CooperationErrorConsumer.
    */
   public final void loadInfo() {
      DialogManager progressDialog = this.getDialogHelper();
      progressDialog.showLoading();
      AppConfigApi api = this.infoApi;
      Disposable disposable = api.getAppConfig().compose(RxUtil.applySchedulers()).doFinally(new Action() {
         @Override
         public final void run() {
            DialogManager dialog = CooperationActivity.this.getDialogHelper();
            dialog.dismissProgressHud();
         }
      }).subscribe(new Consumer<CooperationInfo>() {
         @Override
         public final void accept(CooperationInfo it) {
            CooperationActivity.CooperationInfoViewModel viewModel = CooperationActivity.this.getBinding().getCooperationInfo();
            if (viewModel != null) {
               viewModel.bindInfo(it);
            }

         }
      }, CooperationErrorConsumer.INSTANCE);
      this.addCancelableDisposable(disposable);
   }

   /**
    * Holds the contact values as ObservableFields, which hold null until bindInfo fills them.
    */
   public static final class CooperationInfoViewModel {
      public final ObservableField<String> telephone;
      public final ObservableField<String> qq;
      public final ObservableField<String> wechat;
      public final ObservableField<String> email;

      public final ObservableField<String> getEmail() {
         return this.email;
      }

      public final ObservableField<String> getTelephone() {
         return this.telephone;
      }

      public final ObservableField<String> getQq() {
         return this.qq;
      }

      public final ObservableField<String> getWechat() {
         return this.wechat;
      }

      /**
       * Overwrites all four fields on every call, and each set notifies the bound views.
       */
      public final void bindInfo(CooperationInfo info) {
         this.telephone.set(info.getBusinessPhone());
         this.qq.set(info.getBusinessQq());
         this.wechat.set(info.getBusinessWx());
         this.email.set(info.getBusinessEmall());
      }

      public CooperationInfoViewModel() {
         this.telephone = new ObservableField<>();
         this.qq = new ObservableField<>();
         this.wechat = new ObservableField<>();
         this.email = new ObservableField<>();
      }
   }
}
