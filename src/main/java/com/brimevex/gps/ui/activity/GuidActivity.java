/*
 * Shows three inflated pages in a ViewPager. The button on the last page calls resetGuidFlag on
 * UserRepository and closes the screen. onCreate injects userManager, inflates the three page
 * layouts, wires the button, and hands the list to GuidPagerAdapter. Pressing back ends the whole
 * app process.
 */
package com.brimevex.gps.ui.activity;

import android.os.Bundle;
import android.os.Process;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.teredy.whereis.R;
import app.ui.databinding.ActivityGuidBinding;
import app.di.AppComponent;
import user.session.UserRepository;
import app.ui.base.BaseActivity;

import java.util.ArrayList;

@Route(path = "/main/guid")
public final class GuidActivity extends BaseActivity {
   public UserRepository userManager;
   public ActivityGuidBinding binding;

   public final UserRepository getUserManager() {
      return this.userManager;
   }

   /**
    * Back does more than return to a previous screen: after finish, killProcess on the current pid
    * ends the entire app process.
    */
   @Override
   public void onBackPressed() {
      this.finish();
      Process.killProcess(Process.myPid());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.binding = DataBindingUtil.setContentView(this, R.layout.activity_guid);
      AppComponent component = this.getAppComponent();
      component.inject(this);
      // The pages are inflated with a null parent because GuidPagerAdapter adds each one to the
      // pager itself in instantiateItem.
      ArrayList viewList = new ArrayList();
      viewList.add(this.getLayoutInflater().inflate(R.layout.layout_guid_one, null));
      viewList.add(this.getLayoutInflater().inflate(R.layout.layout_guid_two, null));
      View threeView = this.getLayoutInflater().inflate(R.layout.layout_guid_three, null);
      ((AppCompatButton)threeView.findViewById(R.id.btn_go_main)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            GuidActivity.this.getUserManager().resetGuidFlag();
            GuidActivity.this.finish();
         }
      });
      viewList.add(threeView);
      ActivityGuidBinding guidBinding = this.binding;
      ViewPager viewPager = guidBinding.pager;
      viewPager.setAdapter(new GuidPagerAdapter(viewList));
   }
}
