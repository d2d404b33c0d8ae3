/*
 * Lists the user's devices and, when an item's track command runs, opens the travel list for that
 * device. onCreate binds the layout to a new DeviceListViewModel, injects dependencies and route
 * extras, then calls loadDevices. loadDevices fetches the list from DeviceApi behind a loading
 * dialog and hands it to the view model. Each Device becomes a DeviceItemViewModel, whose
 * observable fields and commands the item layout binds to. The view model exposes its devices list
 * to the bound adapter through a MergeObservableList, so adding items updates the list view.
 */
package com.brimevex.gps.ui.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.gps.ui.actmap.model.Device;
import com.teredy.whereis.R;
import app.util.RxUtil;
import app.api.DeviceApi;
import app.user.session.MemCacheInfo;
import app.ui.databinding.ChangePersonBinding;
import app.di.AppComponent;
import app.ui.base.ToolbarActivity;
import app.dialog.DialogManager;

import common.binding.command.Callback;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

@Route(path = "/change/person")
public final class ChangePersonActivity extends ToolbarActivity {
   public ChangePersonBinding binding;
   public MemCacheInfo localStore;
   public DeviceApi gpsApi;
   @Autowired
   public String id;
   @Autowired
   public String name;

   @Override
   public boolean showsBackNavigation() {
      return true;
   }

   public final ChangePersonBinding getBinding() {
      return this.binding;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ChangePersonBinding changePersonBinding = DataBindingUtil.setContentView(this, R.layout.activity_change_person);
      this.binding = changePersonBinding;
      // The view model is attached before loadDevices runs, so the success callback can find it
      // through getBinding().getViewModel().
      ChangePersonActivity.DeviceListViewModel viewModel = new ChangePersonActivity.DeviceListViewModel();
      changePersonBinding.setViewModel(viewModel);
      AppComponent component = this.getAppComponent();
      component.inject(this);
      ARouter.getInstance().inject(this);
      this.setTitleText("更换人员");
      this.loadDevices();
   }

   /**
    * The subscription is registered with addDisposable, and doFinally closes the progress HUD on
    * both success and error. Failures go to LoadErrorConsumer. If the binding has no view model
    * when results arrive, the null check drops the list.
    */
   public final void loadDevices() {
      DialogManager progressDialog = this.getDialogHelper();
      progressDialog.showLoading();
      DeviceApi api = this.gpsApi;
      this.addDisposable(api.listDevices("-99").compose(RxUtil.applySchedulers()).doFinally(new Action() {
         @Override
         public final void run() {
            DialogManager dialog = ChangePersonActivity.this.getDialogHelper();
            dialog.dismissProgressHud();
         }
      }).subscribe(new Consumer<List<Device>>() {
         @Override
         public final void accept(List<Device> it) {
            ChangePersonActivity.DeviceListViewModel viewModel = ChangePersonActivity.this.getBinding().getViewModel();
            if (viewModel != null) {
               viewModel.addDevices(it);
            }

         }
      }, LoadErrorConsumer.INSTANCE));
   }

   /**
    * Wraps one Device for the item_change_person row. The avatar, plate number and IMEI are copied
    * into ObservableFields once, at construction, so later changes to the Device object do not
    * reach the row.
    */
   public final class DeviceItemViewModel {
      public final Device device;
      public final ObservableField<String> avatar;
      public final ObservableField<String> plateNo;
      public final ObservableField<String> imei;
      public final Callback<Unit> noopCommand;
      public final Callback<Unit> trackCommand;

      public final Callback<Unit> getTrackCommand() {
         return this.trackCommand;
      }

      public final Callback<Unit> getNoopCommand() {
         return this.noopCommand;
      }

      public final ObservableField<String> getImei() {
         return this.imei;
      }

      public final ObservableField<String> getAvatar() {
         return this.avatar;
      }

      public final Device getDevice() {
         return this.device;
      }

      public final ObservableField<String> getPlateNo() {
         return this.plateNo;
      }

      public DeviceItemViewModel(Device info) {
         this.device = info;
         this.avatar = new ObservableField<>(this.device.avatar);
         this.plateNo = new ObservableField<>(this.device.plateNo);
         this.imei = new ObservableField<>(this.device.imei);
         this.noopCommand = new Callback<>(DeviceNoOpAction.INSTANCE);
         // Navigates to /cartravel/list with the device's plate number as "deviceName" and its
         // IMEI as "deviceImei". It then finishes this activity, so going back from the travel
         // list does not return here.
         this.trackCommand = new Callback<>(new common.binding.command.Action() {
            @Override
            public final void call() {
               ARouter.getInstance().build("/cartravel/list").withString("deviceName", DeviceItemViewModel.this.getDevice().plateNo).withString("deviceImei", DeviceItemViewModel.this.getDevice().imei).navigation();
               ChangePersonActivity.this.finish();
            }
         });
      }
   }

   public final class DeviceListViewModel {
      public final ObservableArrayList<DeviceItemViewModel> devices;
      public final OnItemBindClass<Object> itemBinding;
      public final MergeObservableList<Object> adapter;

      public final OnItemBindClass<Object> getItemBinding() {
         return this.itemBinding;
      }

      public final MergeObservableList<Object> getAdapter() {
         return this.adapter;
      }

      /**
       * Builds every item view model first and then adds them with one addAll. Observers of the
       * ObservableArrayList therefore get a single range-insert notification instead of one per
       * device. An empty input list adds nothing.
       */
      public final void addDevices(List<Device> info) {
         ObservableArrayList<DeviceItemViewModel> deviceList = this.devices;
         Collection<DeviceItemViewModel> items = new ArrayList<>(info.size());
         Iterator<Device> iterator = info.iterator();

         while(iterator.hasNext()) {
            Device device = iterator.next();
            ChangePersonActivity.DeviceItemViewModel itemViewModel = ChangePersonActivity.this.new DeviceItemViewModel(device);
            items.add(itemViewModel);
         }

         deviceList.addAll(items);
      }

      public DeviceListViewModel() {
         this.devices = new ObservableArrayList<>();
         this.itemBinding = new OnItemBindClass<>();
         this.itemBinding.map(ChangePersonActivity.DeviceItemViewModel.class, 1, R.layout.item_change_person);
         this.adapter = new MergeObservableList<>();
         // The adapter keeps a live reference to devices, so later addDevices calls appear in the
         // view without inserting the list again.
         this.adapter.insertList(this.devices);
      }
   }
}
