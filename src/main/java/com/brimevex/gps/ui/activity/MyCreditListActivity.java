/*
 * Shows the credit report list layout with back navigation, titled from the routed "title" extra.
 */
package com.brimevex.gps.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.teredy.whereis.R;

import app.ui.base.ToolbarActivity;

@Route(path = "/credit/credit_list")
public final class MyCreditListActivity extends ToolbarActivity {

    @Autowired
    public String title;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_credit_report_list);
        // Injection has to precede setTitleText, since title is null until then.
        ARouter.getInstance().inject(this);
        setTitleText(title);
    }


    @Override
    public boolean showsBackNavigation() {
        return true;
    }

}
