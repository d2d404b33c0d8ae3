/*
 * execute enqueues on OkGo's shared client; a non-2xx status or a write failure is sent to
 * onFailure, so the callback gets onError with a null body.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ResponseBody;

/**
 * Replacement for OkGo (not served): a GET run over OkHttp in the background; the callback hears progress,
 * success (the saved file) or error on the main thread.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    public void execute(FileCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).tag(tag).build();
        OkGo.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("OkGo", "download failed: " + url, e);
                main.post(() -> callback.onError(new Response<>(null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File file = callback.save(body, main);
                    main.post(() -> callback.onSuccess(new Response<>(file)));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
