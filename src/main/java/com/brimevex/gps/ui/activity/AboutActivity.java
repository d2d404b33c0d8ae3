/*
 * Shows the about screen. It binds a VersionInfo holder to the activity_about layout, sets a fixed
 * version label, and wires three rows: the user agreement page, the privacy policy page and the
 * phone dialer.
 */
package com.brimevex.gps.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.teredy.whereis.R;

import javax.inject.Inject;

import app.api.AppConfigApi;
import app.ui.databinding.ActivityAboutBinding;
import app.ui.base.ToolbarActivity;

@Route(path = "/my/about")
public final class AboutActivity extends ToolbarActivity {
  public ActivityAboutBinding binding;
  @Inject public AppConfigApi appConfigApi;

  /**
   * Binding model for the layout. Setting its observable field refreshes any view bound to it,
   * with no need to rebind.
   */
  public static final class VersionInfo {
    public final ObservableField<String> version = new ObservableField<>();

    public final ObservableField<String> getVersion() {
      return version;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_about);
    this.binding = (ActivityAboutBinding) contentBinding;
    // The holder must be set before it is read back below. Without it, getVersionInfo would return
    // null and the version label would stay empty.
    this.binding.setVersionInfo(new VersionInfo());
    this.getAppComponent().inject(this);
    this.setTitleText("关于我们");
    VersionInfo versionInfo = this.binding.getVersionInfo();
    // These null checks cannot fail here, because the holder was set just above and its field is
    // final and initialized.
    if(versionInfo != null) {
      ObservableField<String> version = versionInfo.getVersion();
      if(version != null) {
        version.set("V 1.2.3");
      }
    }

    this.binding.userAgreement.setOnClickListener(UserAgreementListener.INSTANCE);
    this.binding.privacyPolicy.setOnClickListener(PrivacyPolicyListener.INSTANCE);
    // ServicePhoneListener is an inner class that needs this activity to start the intent, so each
    // activity creates a new one. The other two listeners are shared singletons with no state.
    this.binding.servicePhone.setOnClickListener(new ServicePhoneListener());
  }

  @Override public boolean showsBackNavigation() {
    return true;
  }

  /** Opens the dialer with the service phone number. */
  final class ServicePhoneListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
      Intent intent = new Intent();
      // DIAL opens the dialer with the number already filled in and places no call.
      intent.setAction("android.intent.action.DIAL");
      intent.setData(Uri.parse("tel:10000000000"));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      AboutActivity.this.startActivity(intent);
    }
  }
}
