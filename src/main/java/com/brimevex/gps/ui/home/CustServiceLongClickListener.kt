/*
 * Long-press handler that opens the customer-service route through ARouter and reports the press
 * consumed.
 */
package com.brimevex.gps.ui.home

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

class CustServiceLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View) : Boolean {
        ARouter.getInstance().build("/my/custService").navigation()
        return true
    }
}
