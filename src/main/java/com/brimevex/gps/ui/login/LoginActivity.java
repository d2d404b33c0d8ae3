/*
 * Hosts the login screens. It is registered with ARouter under /login/login, sets the login
 * layout, injects dependencies when an app component is available and looks up the controller of
 * nav_host_fragment_login.
 */
package com.brimevex.gps.ui.login;

import android.os.Bundle;

import androidx.navigation.Navigation;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.teredy.whereis.R;

import app.di.AppComponent;
import app.ui.base.BaseActivity;

@Route(path = "/login/login")
public final class LoginActivity extends BaseActivity {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_login);
      AppComponent appComponent = this.getAppComponent();
      if(appComponent != null) {
         appComponent.inject(this);
      }

      // The returned controller is discarded; the lookup throws if the layout has no NavHost with
      // this id.
      Navigation.findNavController(this, R.id.nav_host_fragment_login);
   }
}
