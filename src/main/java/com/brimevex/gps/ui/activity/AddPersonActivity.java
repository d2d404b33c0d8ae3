/*
 * Shows a QR code and lets the user scan a code to register a device by its IMEI through
 * DeviceApi. onCreate binds the layout and runs the app component's injection and ARouter's
 * injection; the ARouter step fills the id and name extras. The scan menu item starts
 * QrScanActivity with request code 1000. onActivityResult reads the scanned text from the
 * "qr_data" extra and passes it to addDevice. addDevice shows a loading dialog and sends the
 * request; on success it posts a DeviceInsertEvent on the EventBus and shows a long toast.
 */
package com.brimevex.gps.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.gps.ui.actmap.model.Device;
import com.teredy.whereis.R;
import com.brimevex.common.bus.EventBus;
import app.util.QrCodeUtil;
import app.util.RxUtil;
import app.api.DeviceApi;
import app.user.session.MemCacheInfo;
import app.ui.databinding.PersonBaseBinding;
import app.di.AppComponent;
import com.app.core.event.DeviceInsertEvent;
import app.ui.base.ToolbarActivity;
import app.dialog.DialogManager;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import retrofit2.Response;

@Route(path = "/add/person")
public final class AddPersonActivity extends ToolbarActivity {
   public PersonBaseBinding binding;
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

   /**
    * The request runs on the schedulers that RxUtil.applySchedulers supplies, and its subscription
    * is registered through addDisposable. doFinally dismisses the progress HUD whether the call
    * succeeds or fails. Errors go to the shared ErrorConsumer.
    */
   public final void addDevice(String imei) {
      Device device = new Device();
      device.imei = imei;
      device.productId = "";
      DialogManager progressDialog = this.getDialogHelper();
      progressDialog.showLoading();
      DeviceApi api = this.gpsApi;
      this.addDisposable(api.addDevice(device).compose(RxUtil.applySchedulers()).doFinally(new Action() {
         @Override
         public final void run() {
            DialogManager dialog = AddPersonActivity.this.getDialogHelper();
            dialog.dismissProgressHud();
         }
      }).subscribe(new Consumer<Response<String>>() {
         @Override
         public final void accept(Response<String> result) {
            EventBus.getDefault().post(new DeviceInsertEvent());
            Toast.makeText(AddPersonActivity.this, "添加成功", Toast.LENGTH_LONG).show();
         }
      }, ErrorConsumer.INSTANCE));
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      PersonBaseBinding addPersonBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_person);
      this.binding = addPersonBinding;
      addPersonBinding.setCallbacks(new AddPersonActivity.BindingCallbacks());
      AppComponent component = this.getAppComponent();
      component.inject(this);
      // ARouter's inject goes through the AddPersonActivity$$ARouter$$Autowired class, which
      // copies the "id" and "name" intent extras into the fields of the same names.
      ARouter.getInstance().inject(this);
      this.setTitleText("安装定位应用");
      this.binding.qrCodeView.setImageBitmap(QrCodeUtil.createQrCode(278, 278, null));
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.add_person_menu, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.action_scan) {
         // The scanner is started for a result so that onActivityResult can pick up the scanned
         // value under request code 1000.
         this.startActivityForResult(QrScanActivity.createStartIntent(this, true), 1000);
      }

      // Every item, including the scan item, is still passed on to the superclass.
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Request code 1000 is consumed here even when resultCode is not 112 or the "qr_data" extra
      // is missing; in those cases nothing happens. All other request codes go to the superclass.
      if (requestCode == 1000) {
         if (resultCode == 112) {
            String deviceIMEI = null;
            if (data != null) {
               deviceIMEI = data.getStringExtra("qr_data");
            } else {
               deviceIMEI = null;
            }

            if (deviceIMEI != null) {
               this.addDevice(deviceIMEI);
            }
         }

      } else {
         super.onActivityResult(requestCode, resultCode, data);
      }
   }

   public final class BindingCallbacks {
      public BindingCallbacks() {
         NoOpAction noOpAction = NoOpAction.INSTANCE;
      }
   }
}
