/*
 * Shows an order's title and its HTML detail from the launch extras, rendering the HTML into one
 * TextView with images fetched through HtmlImageGetter and Glide.
 */
package com.brimevex.gps.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.brimevex.common.utils.HtmlImageGetter;
import com.teredy.whereis.R;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.databinding.ActivityOrderDetailBinding;
import app.ui.base.ToolbarActivity;

@Route(path = "/order/detail")
public final class OrderDetailActivity extends ToolbarActivity {
    public ActivityOrderDetailBinding binding;

    @Autowired
    public String title;

    @Autowired
    public String detail;

    @Override
    public boolean showsBackNavigation() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_order_detail);
        binding = (ActivityOrderDetailBinding) dataBinding;

        // Extras are injected after the layout is set but before title and detail are read below.
        ARouter.getInstance().inject(this);
        setTitleText(title);
        // A null detail leaves the text view as the layout defines it.
        if (detail != null) {
            ActivityOrderDetailBinding bind = this.binding;
            TextView textView = bind.tv;

            // Html.fromHtml with flags exists only from API 24, so API 24 and below use the older
            // overload and newer versions pass flag 0, the legacy mode; both use the same image
            // getter and no tag handler.
            textView.setText(Build.VERSION.SDK_INT <= 24 ? Html.fromHtml(OrderDetailActivity.this.detail, new HtmlImageGetter(LifecycleOwnerKt.getLifecycleScope(this),getResources(), Glide.with(this) , binding.tv),null) : Html.fromHtml(OrderDetailActivity.this.detail, 0, new HtmlImageGetter(LifecycleOwnerKt.getLifecycleScope(this),getResources(), Glide.with(this) , binding.tv),null));
        }
    }
}
