/*
 * Hosts an X5WebView that renders either HTML or a URL taken from the starting Intent, under the
 * Intent's title. Downloads the page starts are handed to FileDownloadTask, which writes into the
 * app's external Downloads directory. The task then calls openFile, which checks the result and
 * hands the file to another app through an ACTION_VIEW Intent.
 */
package com.brimevex.gps.ui.mall;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brimevex.gps.ui.wight.X5WebView;
import com.teredy.whereis.R;

import java.io.File;

import app.ui.base.ToolbarActivity;
import app.user.session.MemCacheInfo;
import app.util.FileUriUtil;
import app.web.task.FileDownloadTask;
import user.session.SessionHolder;

/**
 * Shows a web page (extra "url") or given HTML (extra "html") under the extra "title"; a file the
 * page links for download is fetched by FileDownloadTask and then opened.
 */
@Route(path = "/supply/web")
public class WebActivity extends ToolbarActivity {
    public MemCacheInfo memCacheInfo;
    public SessionHolder sessionHolder;
    public X5WebView webView;

    @Override
    public boolean showsBackNavigation() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        getAppComponent().inject(this);
        setTitleText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.web_view);
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // URLUtil builds the file name from the URL, the Content-Disposition header or the
            // MIME type.
            String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
            new FileDownloadTask(this).execute(url, new File(dir, name).getPath());
        });
        String html = getIntent().getStringExtra("html");
        // HTML takes precedence: when both extras are set, the url is ignored. With a null base
        // URL, relative links in the HTML have nothing to resolve against.
        if (html != null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    /** Called by FileDownloadTask when the copy ends: opens the file, or says the download failed. */
    public void openFile(String path, String url) {
        File file = new File(path);
        // A missing or zero-length file counts as a failed download and shows the failure toast
        // instead of opening anything.
        if (!file.isFile() || file.length() == 0) {
            Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        // The read grant lets the receiving app open the Uri from FileUriUtil.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileUriUtil.getUriForFile(this, file), type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
