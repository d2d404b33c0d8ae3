/*
 * Shows the activity_faq layout under a toolbar with a back button and a fixed title. onCreate
 * inflates the layout through data binding and gives it an empty BindingCallbacks object; it does
 * no injection and makes no network calls.
 */
package com.brimevex.gps.ui.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.teredy.whereis.R;
import app.ui.databinding.ActivityFaqBinding;
import app.ui.base.ToolbarActivity;

public final class FAQActivity extends ToolbarActivity {
   public ActivityFaqBinding binding;

   @Override
   public boolean showsBackNavigation() {
      return true;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ActivityFaqBinding faqBinding = DataBindingUtil.setContentView(this, R.layout.activity_faq);
      this.binding = faqBinding;
      faqBinding.setCallbacks(new FAQActivity.BindingCallbacks());
      this.setTitleText("常见问题");
   }

   public final class BindingCallbacks {
      public BindingCallbacks() {
      }
   }
}
