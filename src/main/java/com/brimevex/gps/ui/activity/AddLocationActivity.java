/*
 * Shows two choices, adding a person or adding a GPS device. It binds a LocationOptions holder
 * whose commands, invoked from the layout, open /add/person, or /add/gps with an empty productId.
 */
package com.brimevex.gps.ui.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.teredy.whereis.R;

import javax.inject.Inject;

import app.api.AppConfigApi;
import app.ui.databinding.ActivityAddLocationBinding;
import app.ui.base.ToolbarActivity;
import common.binding.command.Callback;
import kotlin.Unit;

@Route(path = "/add/location")
public final class AddLocationActivity extends ToolbarActivity {
  public ActivityAddLocationBinding binding;
  @Inject public AppConfigApi appConfigApi;

  /**
   * Wraps the two shared, stateless actions in commands the layout can call. The holder itself
   * keeps no other state.
   */
  public static final class LocationOptions {
    public final Callback<Unit> addPersonCommand = new Callback<>(AddPersonCallback.INSTANCE);
    public final Callback<Unit> addGpsCommand = new Callback<>(AddGpsCallback.INSTANCE);

    public final Callback<Unit> getAddPersonCommand() {
      return addPersonCommand;
    }

    public final Callback<Unit> getAddGpsCommand() {
      return addGpsCommand;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_location);
    this.binding = (ActivityAddLocationBinding) contentBinding;
    // Set before injection, because these commands need no injected fields.
    this.binding.setLocationOptions(new LocationOptions());
    this.getAppComponent().inject(this);
    ARouter.getInstance().inject(this);
    this.setTitleText("添加定位");
  }

  @Override public boolean showsBackNavigation() {
    return true;
  }
}
