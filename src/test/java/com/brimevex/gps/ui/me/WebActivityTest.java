/*
 * Exercises WebActivity through Robolectric's WebView shadow, which records what the page was
 * asked to load and exposes the download listener the activity registers. open builds a fully
 * set-up activity from an intent carrying a title and either a url or an html extra. engine
 * reaches the shadow of the WebView held at index 0 of the activity's webView container. The
 * download tests call that listener by hand: once with a file served by the back end, which must
 * be saved and opened, and once with a host that drops the connection, which must end in a failure
 * toast and no opened file.
 */
package com.brimevex.gps.ui.me;

import static com.brimevex.gps.ui.me.MeSupport.app;
import static com.brimevex.gps.ui.me.MeSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brimevex.gps.ui.mall.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.InetAddress;

import backend.BackendServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/** WebActivity (/supply/web): a page or given HTML in the web view stand-in, and a linked file downloaded and opened. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    static WebActivity open(String key, String value) {
        // The title extra is always the same; the key chooses between loading a URL and loading
        // HTML.
        Intent intent = new Intent(app(), WebActivity.class).putExtra("title", "隐私政策").putExtra(key, value);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    static ShadowWebView engine(WebActivity screen) {
        // The WebView is the first child of screen.webView, not screen.webView itself.
        return shadowOf((WebView) screen.webView.getChildAt(0));
    }

    @Test
    public void showsTheUrlOrTheHtmlUnderItsTitle() {
        // The shadow only records the URL, so it does not matter that nothing listens on port 1.
        WebActivity page = open("url", "http://127.0.0.1:1/priv/privacy_agreement.html");
        assertEquals("隐私政策", page.titleView.getText().toString());
        assertEquals("http://127.0.0.1:1/priv/privacy_agreement.html", engine(page).getLastLoadedUrl());

        WebActivity html = open("html", "<p>攻略</p>");
        // HTML content goes through loadDataWithBaseURL rather than loadUrl.
        assertEquals("<p>攻略</p>", engine(html).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aLinkedFileIsDownloadedThenOpened() throws Exception {
        BackendServer server = MeSupport.startBackend();
        try {
            // upload returns the stored file's URL, which is then handed to the listener the way a
            // page link would be.
            String url = MeSupport.upload(server, "app/oss/upload", "guide.pdf", new byte[] {1, 2, 3});
            WebActivity page = open("url", server.url());
            // Arguments in the order the WebView passes them: url, user agent, content disposition
            // naming guide.pdf, MIME type and a length of 3.
            engine(page).getDownloadListener().onDownloadStart(url, "", "attachment; filename=guide.pdf", "application/pdf", 3);
            waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
            Intent view = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The file name comes from the content disposition, and the 3 bytes checked next are
            // the uploaded array, so the whole body was written.
            File saved = new File(page.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "guide.pdf");
            assertEquals(3, saved.length());
            assertTrue(view.getData().toString().endsWith("guide.pdf"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aDownloadCutOffMidwayIsNotOpened() throws Exception {
        MockWebServer host = new MockWebServer(); // a file host whose connection drops halfway through the file
        // 64 KiB of zeros sent in 1 KiB chunks, with the socket closed while the body is still
        // being sent.
        host.enqueue(new MockResponse().setChunkedBody(new Buffer().write(new byte[64 * 1024]), 1024)
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        // Port 0 lets the system choose a free port; host.url then gives the actual address.
        host.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            WebActivity page = open("html", "<p>攻略</p>");
            engine(page).getDownloadListener().onDownloadStart(host.url("/big.pdf").toString(), "", "attachment; filename=big.pdf", "application/pdf", 64 * 1024);
            // Waits for whichever comes first, so the test ends even if the cut file were opened;
            // the next lines tell which one happened.
            waitFor(() -> ShadowToast.getLatestToast() != null || shadowOf(page).peekNextStartedActivity() != null);
            assertNull(shadowOf(page).getNextStartedActivity());
            assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        } finally {
            host.shutdown();
        }
    }
}
