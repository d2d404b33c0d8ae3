/*
 * Offers two settings shortcuts. The first asks the system to exempt this app from battery
 * optimization. The second opens a brand-specific security or autostart screen chosen from
 * Build.BRAND. onCreate sets the layout, then bindViews finds both text views and attaches the
 * click handlers. Each brand helper either starts an explicit component or starts another
 * package's launch intent.
 */
package com.brimevex.gps.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.teredy.whereis.R;
import app.ui.base.ToolbarActivity;

@Route(path = "/location/permission")
public class LocationPermissionSetActivity extends ToolbarActivity {
   public TextView batterySettingText;
   public TextView permissionSettingText;

   public final void bindViews() {
      this.batterySettingText = (TextView)this.findViewById(R.id.tv_setting_battery);
      this.permissionSettingText = (TextView)this.findViewById(R.id.tv_setting_permission);
      this.batterySettingText.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View ignored) {
            LocationPermissionSetActivity.this.requestBatteryExemption();
         }
      });
      this.permissionSettingText.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View ignored) {
            LocationPermissionSetActivity.this.openVendorPermissionSettings();
         }
      });
   }

   /**
    * Below API 23 a click does nothing. Otherwise, if the app is not yet exempt, it sends the
    * exemption request and returns; if the app already is exempt, it only shows a toast.
    */
   public final void requestBatteryExemption() {
      if (Build.VERSION.SDK_INT >= 23) {
         if (!this.isIgnoringBatteryOptimizations()) {
            this.requestIgnoreBatteryOptimizations();
            return;
         }
         Toast.makeText(this.getApplicationContext(), "开启成功", Toast.LENGTH_LONG).show();
      }
   }

   public final void openVendorPermissionSettings() {
      // The brand is lowercased before matching, and two brand strings share one helper. One
      // listed case has no helper of its own and, like any unlisted brand, falls through to the
      // toast.
      switch (Build.BRAND.toLowerCase()) {
         case "huawei":
         case "honor":
            this.openHuaweiManager();
            return;
         case "xiaomi":
            this.openXiaomiAutoStart();
            return;
         case "oppo":
            this.openOppoManager();
            return;
         case "vivo":
            this.openVivoManager();
            return;
         case "samsung":
            this.openSamsungManager();
            return;
         case "smartisan":
            this.openSmartisanManager();
            return;
         case "meizu":
         default:
            Toast.makeText(this.getApplicationContext(), "本机暂不支持快速设置", Toast.LENGTH_LONG).show();
            return;
      }
   }

   public final void openXiaomiAutoStart() {
      this.startComponent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
   }

   public final void openSmartisanManager() {
      this.launchApp("com.smartisanos.security");
   }

   public final void openVivoManager() {
      this.launchApp("com.iqoo.secure");
   }

   /**
    * Exceptions from launching are swallowed, so a failed launch has no visible effect.
    */
   public final void openSamsungManager() {
      try {
         this.launchApp("com.samsung.android.sm_cn");
      } catch (Exception e) {
      }
   }

   // Tries the known ColorOS/Oppo security apps in turn until one can be launched.
   public final void openOppoManager() {
      try {
         this.launchApp("com.coloros.phonemanager");
         return;
      } catch (Exception phoneManagerError) {
         try {
            this.launchApp("com.oppo.safe");
            return;
         } catch (Exception safeError) {
            try {
               this.launchApp("com.coloros.oppoguardelf");
               return;
            } catch (Exception guardError) {
               // A failure on this last candidate is also ignored, so if no candidate launches,
               // nothing is shown.
               try {
                  this.launchApp("com.coloros.safecenter");
               } catch (Exception safeCenterError) {
               }
               return;
            }
         }
      }
   }

   public final void openHuaweiManager() {
      try {
         this.startComponent("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
         return;
      } catch (Exception e) {
      }
   }

   /**
    * FLAG_ACTIVITY_NEW_TASK starts the target in its own task. startActivity throws
    * ActivityNotFoundException if the component does not exist; openHuaweiManager catches that,
    * while openXiaomiAutoStart lets it propagate.
    */
   public final void startComponent(String pkgName, String cmpName) {
      Intent intent = new Intent();
      intent.setComponent(new ComponentName(pkgName, cmpName));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.startActivity(intent);
   }

   /**
    * Starts whatever launch intent the package manager returns for the package. The callers that
    * wrap this in try/catch treat any failure as a signal to try the next package or to give up
    * silently.
    */
   public final void launchApp(String pkgName) {
      this.startActivity(this.getPackageManager().getLaunchIntentForPackage(pkgName));
   }

   @Override
   public boolean showsBackNavigation() {
      return true;
   }

   @Override
   public void onNavigateBack() {
      this.finish();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_location_permison_setting);
      this.bindViews();
      this.setTitleText("定位权限设置");
   }

   /**
    * Sends the request-ignore-battery-optimizations action with this app's own "package:" URI. If
    * the activity cannot be started, the exception is only printed.
    */
   public void requestIgnoreBatteryOptimizations() {
      try {
         Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
         intent.setData(Uri.parse("package:" + this.getPackageName()));
         this.startActivity(intent);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Returns false when the power service is unavailable. In that case requestBatteryExemption
    * sends the request instead of showing the toast.
    */
   public final boolean isIgnoringBatteryOptimizations() {
      PowerManager powerManager = (PowerManager)this.getSystemService("power");
      if (powerManager != null) {
         return powerManager.isIgnoringBatteryOptimizations(this.getPackageName());
      }
      return false;
   }
}
