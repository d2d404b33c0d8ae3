/*
 * Shows one strategy article opened through "/strategy/strategy". ARouter injection fills title
 * and detail from the intent, the title goes to the toolbar, and detail is parsed as HTML into the
 * bound TextView. HtmlImageGetter loads any images through Glide within the activity's lifecycle
 * scope.
 */
package com.brimevex.gps.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.gps.databinding.ActivityStrategyBinding;
import app.ui.base.ToolbarActivity;
import com.bumptech.glide.Glide;
import com.brimevex.common.utils.HtmlImageGetter;
import com.teredy.whereis.R;

import androidx.lifecycle.LifecycleOwnerKt;

@Route(path = "/strategy/strategy")
public final class StrategyActivity extends ToolbarActivity {

    public ActivityStrategyBinding binding;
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
        binding = DataBindingUtil.setContentView(this, R.layout.activity_strategy);
        // Injection must come before setTitleText and the detail check, or both would see null
        // fields.
        ARouter.getInstance().inject(this);
        setTitleText(title);
        // Without a detail extra the TextView keeps whatever the layout gives it.
        if (detail != null) {
            TextView tv = binding.tv;
            Spanned spanned;
            // The flagged fromHtml overload exists from API 24, so API 24 and older devices use
            // the flagless overload.
            if (Build.VERSION.SDK_INT <= 24) {
                spanned = Html.fromHtml(detail,
                        new HtmlImageGetter(LifecycleOwnerKt.getLifecycleScope(this), getResources(), Glide.with(this), binding.tv),
                        null
                );
            } else {
                spanned = Html.fromHtml(detail,
                        Html.FROM_HTML_MODE_LEGACY,
                        new HtmlImageGetter(LifecycleOwnerKt.getLifecycleScope(this), getResources(), Glide.with(this), binding.tv),
                        null);
            }
            tv.setText(spanned);
        }
    }
}
