package com.gardevik.constructioncalculators.service.base;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor that prepares responses for the OkHttp cache. A response that names no
 * Cache-Control of its own is marked "no-cache": it may be stored, but is checked with the server
 * before every reuse, so answers such as the server time or the VIP state are never served stale.
 * The HTTP/1.0 Pragma header is dropped, since Cache-Control decides.
 */
public class HttpCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Response.Builder builder = response.newBuilder().removeHeader("Pragma");
        if (response.header("Cache-Control") == null) {
            builder.header("Cache-Control", "no-cache");
        }
        return builder.build();
    }
}
