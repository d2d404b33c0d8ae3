/*
 * Turns any failure from a network call into a log entry and a short toast, choosing the text by
 * the exception's type. Callers pass the throwable straight from their error path.
 */
package com.brimevex.gps.api.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.brimevex.gps.api.retrofit.ApiException;

import retrofit2.HttpException;

/**
 * Tells the user why a call failed: the server's message for an ApiException, the HTTP status for
 * an HttpException, a network error otherwise.
 */
public final class ErrorHandler {

    public static void handle(Throwable error) {
        Log.e("ErrorHandler", "call failed", error);
        String text;
        if (error instanceof ApiException) {
            text = ((ApiException) error).message;
        } else if (error instanceof HttpException) {
            text = "服务器错误(" + ((HttpException) error).code() + ")";
        } else {
            text = "网络异常，请稍后重试";
        }
        // The toast is posted to the main looper, so handle can be called from a background
        // thread. It uses the application context, so it needs no activity.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show());
    }
}
