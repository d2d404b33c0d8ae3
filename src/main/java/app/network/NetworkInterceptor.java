/*
 * Holds three OkHttp interceptors. The outer one sets fixed client headers and the session token
 * on every request. GzipResponseInterceptor inflates gzip response bodies into memory.
 * GzipRequestInterceptor deflates request bodies once the session holder reports that it is
 * initialized. The outer interceptor's fields are filled by NetworkInterceptorInjector through
 * NetworkInterceptorFactory.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import app.user.session.MemCacheInfo;
import user.session.SessionHolder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Purpose: 网络拦截器
 * Description:
 * - 1、设置常用的header
 * - 2、启用 gzip 压缩
 */
public class NetworkInterceptor implements Interceptor {

    /**
     * NetworkInterceptorInjector fills these fields after construction, and intercept needs tokenStore
     * set before it runs.
     */
    public Context context;
    public MemCacheInfo tokenStore;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // header() replaces any value already set under the same name, so a caller's own Accept is
        // overwritten.
        builder.header("Accept", "*/*");
        builder.header("platform", "android");
        builder.header("C-Version", "1.2.3");
        // When the app sets Accept-Encoding itself, OkHttp does not decompress the response
        // transparently. GzipResponseInterceptor handles the decompression instead.
        builder.header("Accept-Encoding", "gzip");
        String token = tokenStore.getToken();
        // TextUtils.isEmpty treats both null and "" as empty, so no token header is sent until the
        // store holds a non-empty token.
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        builder.method(request.method(), request.body());
        return chain.proceed(builder.build());
    }

    /**
     * Purpose: response data 拦截器, 用来处理 gzip 数据
     */
    public static class GzipResponseInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            return gunzipResponse(response);
        }

        public final Response gunzipResponse(Response response) throws IOException {
            boolean gzipped = false;
            // Each header name is compared in lowercase, and the loop stops at the first
            // Content-Encoding whose value is gzip. A response without that header is returned
            // unchanged.
            Iterator<String> iterator = response.headers().names().iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                String value = response.headers().get(name);
                if (name.toLowerCase().equals("content-encoding") &&
                        value != null &&
                        value.toLowerCase().equals("gzip")) {
                    gzipped = true;
                    break;
                }
            }
            if (gzipped) {
                InputStream inputStream = null;
                ByteArrayOutputStream outputStream = null;
                try {
                    // The whole decompressed body is held in memory. BufferedInputStream keeps the
                    // byte-at-a-time read loop from hitting the gzip stream on every byte.
                    inputStream = new BufferedInputStream(new GZIPInputStream(response.body().byteStream()));
                    outputStream = new ByteArrayOutputStream();
                    int x;
                    while ((x = inputStream.read()) != -1) {
                        outputStream.write(x);
                    }
                    ResponseBody originalBody = response.body();
                    ResponseBody newBody = ResponseBody.create(originalBody.contentType(), outputStream.toByteArray());
                    Response.Builder rs = response.newBuilder();
                    // Content-Encoding is removed so that later stages do not inflate the plain
                    // bytes a second time. Content-Encoding-Cus records that the response arrived
                    // compressed.
                    rs.removeHeader("Content-Encoding");
                    rs.addHeader("Content-Encoding-Cus", "gzip");
                    rs.body(newBody);
                    response = rs.build();
                } finally {
                    // Closing the outer stream also closes the GZIPInputStream and the original
                    // body's byte stream, and this runs even when inflating fails.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            }
            return response;
        }
    }

    /**
     * Purpose: request data 拦截器, 用来处理 gzip 数据
     */
    public static class GzipRequestInterceptor implements Interceptor {

        /**
         * Until this session holder is initialized, requests pass through uncompressed.
         */
        public SessionHolder config;

        public GzipRequestInterceptor(SessionHolder config) {
            this.config = config;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            if (!config.isInitialized()) {
                return chain.proceed(request);
            }
            // Requests with no body are skipped because there is nothing to compress. Requests
            // that already declare an encoding are skipped so that they are not compressed twice.
            if (request.body() == null || request.header("Content-Encoding") != null) {
                return chain.proceed(request);
            }
            Request.Builder builder = request.newBuilder();
            builder.header("Content-Encoding", "gzip");
            builder.method(request.method(), gzipBody(request.body()));
            return chain.proceed(builder.build());
        }

        // gzip body (depend: okio)
        // 1. RequestBody gzip
        // 2. Content-Encoding: gzip
        public final RequestBody gzipBody(final RequestBody body) {

            return new RequestBody() {
                @Override
                public long contentLength() {
                    // The compressed size is unknown until the body is written, so -1 is returned
                    // and OkHttp sends the body with chunked transfer encoding.
                    return -1;
                }

                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzippedSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzippedSink);
                    // Closing the gzip sink flushes the remaining deflated data and writes the
                    // gzip trailer. Without this, the server would receive a truncated stream.
                    gzippedSink.close();
                }
            };
        }
    }
}
