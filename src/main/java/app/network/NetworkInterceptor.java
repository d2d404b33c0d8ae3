package app.network;

import android.content.Context;
import android.text.TextUtils;

import app.cache.MemCacheInfo;
import user.session.SessionHolder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import p.b0;
import p.c0;
import p.d0;
import p.e0;
import p.x;
import p.y;

import q.f_2;
import q.l_2;
import q.p_2;

/**
 * Purpose: 网络拦截器
 * Description:
 * - 1、设置常用的header
 * - 2、启用 gzip 压缩
 */
public class NetworkInterceptor implements x {

    /**
     * NetworkInterceptorInjector fills these fields after construction, and a() needs tokenStore
     * set before it runs.
     */
    public Context context;
    public MemCacheInfo tokenStore;

    @Override
    public d0 a(x.a chain) throws IOException {
        b0 request = chain.n();
        b0.a builder = request.h();
        builder.e("Accept", "*/*");
        builder.e("platform", "android");
        builder.e("C-Version", "1.2.3");
        // Because gzip is requested here, responses may arrive compressed, and
        // GzipResponseInterceptor unpacks them.
        builder.e("Accept-Encoding", "gzip");
        String token = tokenStore.getToken();
        // The token header is sent only when the stored token is neither null nor empty.
        if (!TextUtils.isEmpty(token)) {
            builder.e("token", token);
        }
        builder.g(request.g(), request.a());
        return chain.a(builder.b());
    }

    /**
     * Purpose: response data 拦截器, 用来处理 gzip 数据
     */
    public static class GzipResponseInterceptor implements x {

        @Override
        public d0 a(x.a chain) throws IOException {
            b0 request = chain.n();
            d0 response = chain.a(request);
            return gunzipResponse(response);
        }

        public final d0 gunzipResponse(d0 response) throws IOException {
            boolean gzipped = false;
            Iterator<String> iterator = response.U().names().iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                String value = response.U().b(name);
                // Names and values are compared case-insensitively. Any Content-Encoding header
                // equal to gzip marks the body as compressed.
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
                    inputStream = new BufferedInputStream(new GZIPInputStream(response.d().d()));
                    outputStream = new ByteArrayOutputStream();
                    int x;
                    // The whole body is decompressed into memory, one byte at a time, before the
                    // response is rebuilt.
                    while ((x = inputStream.read()) != -1) {
                        outputStream.write(x);
                    }
                    e0 originalBody = response.d();
                    e0 newBody = e0.E(originalBody.C(), outputStream.toByteArray());
                    d0.a rs = response.k0();
                    // Content-Encoding is dropped because the body is now plain, and the former
                    // encoding is kept in Content-Encoding-Cus.
                    rs.r("Content-Encoding");
                    rs.a("Content-Encoding-Cus", "gzip");
                    rs.b(newBody);
                    response = rs.c();
                } finally {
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
    public static class GzipRequestInterceptor implements x {

        public SessionHolder config;

        public GzipRequestInterceptor(SessionHolder config) {
            this.config = config;
        }

        @Override
        public d0 a(x.a chain) throws IOException {
            b0 request = chain.n();
            // A body is compressed only once config is initialized, the request has a body, and no
            // Content-Encoding is already set, so nothing is compressed twice.
            if (!config.isInitialized()) {
                return chain.a(request);
            }
            if (request.a() == null || request.d("Content-Encoding") != null) {
                return chain.a(request);
            }
            b0.a builder = request.h();
            builder.e("Content-Encoding", "gzip");
            builder.g(request.g(), gzipBody(request.a()));
            return chain.a(builder.b());
        }

        // gzip body (depend: okio)
        // 1. RequestBody gzip
        // 2. Content-Encoding: gzip
        public final c0 gzipBody(final c0 body) {

            return new c0() {
                @Override
                public long a() {
                    // A length of -1 means unknown, since the compressed size is known only after
                    // writing.
                    return -1;
                }

                @Override
                public y b() {
                    return body.b();
                }

                @Override
                public void j(f_2 sink) throws IOException {
                    f_2 gzippedSink = p_2.a(new l_2(sink));
                    body.j(gzippedSink);
                    // Closed only after the whole body is written, ending the compressed stream.
                    gzippedSink.close();
                }
            };
        }
    }
}
