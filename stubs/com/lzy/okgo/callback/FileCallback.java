package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.SystemClock;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/** Replacement for OkGo (not served): saves a download as destDir/fileName, reporting progress as it goes. */
public abstract class FileCallback {
    private final String destDir;
    private final String fileName;

    public FileCallback(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    public abstract void onSuccess(Response<File> response);

    public void onError(Response<File> response) {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Writes the body to the file; progress reaches downloadProgress on the main thread at most every 100 ms, and at the end. */
    public File save(ResponseBody body, Handler main) throws IOException {
        File dir = new File(destDir);
        dir.mkdirs();
        File file = new File(dir, fileName);
        long total = body.contentLength(), current = 0, shown = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                if (SystemClock.uptimeMillis() - shown >= 100) {
                    shown = SystemClock.uptimeMillis();
                    Progress progress = new Progress(total, current);
                    main.post(() -> downloadProgress(progress));
                }
            }
        }
        Progress done = new Progress(total < 0 ? current : total, current);
        main.post(() -> downloadProgress(done));
        return file;
    }
}
