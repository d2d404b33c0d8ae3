/*
 * A clickable span that holds one URL. A click routes to "/supply/web", which AppRoutes maps to
 * WebActivity, and passes the URL in the "url" extra.
 */
package app.util;

import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * A link in running text that opens its page in the app's web screen.
 */
public class ProtocolSpan extends ClickableSpan {
    private final String url;

    public ProtocolSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        ARouter.getInstance().build("/supply/web").withString("url", url).navigation();
    }
}
