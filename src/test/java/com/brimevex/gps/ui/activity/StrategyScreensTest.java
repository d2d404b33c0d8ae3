/*
 * Opens three HTML-driven screens by route, with the back end and a logged-in user from the
 * LoggedIn rule. showsHtml covers both detail screens. It passes a title and an HTML body that
 * refers to a local PNG, then checks the title bar, the leading text, and that the image span ends
 * up sized to the PNG. The guide list test adds twelve guides on the server, checks the header
 * row, the first guide row and its tap into the web screen, then scrolls to load the second page.
 */
package com.brimevex.gps.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.gps.databinding.ItemStrategyBinding;
import com.app.gps.databinding.ItemStrategyHeaderBinding;
import com.brimevex.gps.ui.mall.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Function;

import javax.imageio.ImageIO;


/** The HTML screens (/order/detail, /strategy/strategy) and the guide list (/strategy/list), opened by route. */
@RunWith(RobolectricTestRunner.class)
public class StrategyScreensTest {
    @Rule
    public final PayScreens.LoggedIn backend = new PayScreens.LoggedIn();

    @Test
    public void orderAndStrategyDetailShowTheirHtmlWithItsImageLoaded() throws Exception {
        File png = File.createTempFile("guide", ".png");
        png.deleteOnExit();
        // A real 40 by 30 PNG on disk gives the image loader a file URI it can decode; those sizes
        // are what showsHtml expects as bounds.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        String html = "<p>第一步</p><img src=\"" + png.toURI() + "\">";
        showsHtml("/order/detail", OrderDetailActivity.class, html, s -> s.binding.tv);
        showsHtml("/strategy/strategy", StrategyActivity.class, html, s -> s.binding.tv);
    }

    /**
     * Each screen class has its own binding type, so the caller passes a function that picks out
     * its text view.
     */
    private <T extends app.ui.base.ToolbarActivity> void showsHtml(String route, Class<T> type, String html, Function<T, TextView> tv) throws Exception {
        ARouter.getInstance().build(route).withString("title", "攻略").withString("detail", html).navigation();
        T screen = PayScreens.openStarted(type);
        assertEquals("攻略", screen.titleView.getText().toString());
        Spanned text = (Spanned) tv.apply(screen).getText();
        assertTrue(text.toString().startsWith("第一步"));
        // Takes the first image span, which throws if the HTML produced none.
        ImageSpan image = text.getSpans(0, text.length(), ImageSpan.class)[0];
        // The image loads asynchronously, and its bounds reach a width of 40 only once it is
        // decoded, so the full rectangle is checked after this wait.
        PayScreens.waitFor(() -> image.getDrawable().getBounds().width() == 40);
        assertEquals(new Rect(0, 0, 40, 30), image.getDrawable().getBounds());
    }

    @Test
    public void theGuideListPagesAndATapOpensTheGuide() throws Exception {
        for (int i = 0; i < 12; i++) {
            // Guides are listed newest first, so the last one added, number 11, becomes the first
            // guide row.
            backend.server.addStrategy("名" + i, "标题" + i, "<p>内容" + i + "</p>");
        }
        ARouter.getInstance().build("/strategy/list").withString("title", "攻略").withBoolean("isNeedGroup", true).navigation();
        StrategyListActivity list = PayScreens.openStarted(StrategyListActivity.class);
        RecyclerView view = list.binding.recyclerView;
        // The header row counts as a child too, so more than one child means at least one guide
        // row is present.
        PayScreens.waitFor(() -> view.getChildCount() > 1);
        // items holds only the ten guides of the first page; the header row is not one of them.
        assertEquals(10, list.binding.getViewModel().items.size());
        // the group header row comes first
        assertTrue(androidx.databinding.DataBindingUtil.getBinding(view.findViewHolderForAdapterPosition(0).itemView) instanceof ItemStrategyHeaderBinding);
        ItemStrategyBinding first = androidx.databinding.DataBindingUtil.getBinding(view.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("标题11", first.titleText.getText().toString());
        // A new guide has zero reads, and its time starts with today's date in the test's default
        // time zone.
        assertEquals("0阅读", first.readCountText.getText().toString());
        assertTrue(first.timeText.getText().toString().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        first.getRoot().performClick();
        Intent web = PayScreens.nextStarted(WebActivity.class);
        assertEquals("标题11", web.getStringExtra("title"));
        // The tap passes the guide's raw HTML body, unchanged, to the web screen.
        assertEquals("<p>内容11</p>", web.getStringExtra("html"));

        // Position 10 is the last adapter row, the header plus ten guides. Reporting the idle
        // scroll state there loads the last two guides.
        view.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        view.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        PayScreens.waitFor(() -> list.binding.getViewModel().items.size() == 12);
    }
}
