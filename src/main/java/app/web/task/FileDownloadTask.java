package app.web.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import com.brimevex.gps.ui.mall.WebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The activity is held in a plain field, so it stays reachable until the task finishes.
 */
@SuppressLint("StaticFieldLeak")
public class FileDownloadTask
        extends AsyncTask<String, Void, Void> {
    public String filePath;
    public String url;
    public WebActivity activity;

    public FileDownloadTask(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * params[0] is the source URL, params[1] the target file path.
     */
    @Override
    public Void doInBackground(String... params) {
        // Both values are kept so onPostExecute can hand them to the activity.
        url = params[0];
        filePath = params[1];
        HttpURLConnection connection = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            // Connecting and reading each give up after 15 seconds; the timeout lands in the
            // IOException handler.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            out = new FileOutputStream(params[1]);
            // Copies in 10 KB chunks and writes only the n bytes actually read.
            byte[] b = new byte[10 * 1024];
            int n;
            while ((n = in.read(b)) != -1) {
                out.write(b, 0, n);
            }
            in.close();
        } catch (IOException e) {
            Log.e("", e.getMessage());
            // No partial or earlier copy is left behind, so openFile reports the failure.
            new File(params[1]).delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // Runs on the UI thread whether or not the copy succeeded; a failed copy left no file.
        activity.openFile(filePath, url);
    }

    @Override
    public void onPreExecute() {
    }
}
