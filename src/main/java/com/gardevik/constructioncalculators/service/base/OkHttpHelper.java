/*
 * Builds the OkHttp client used by the Retrofit endpoints. It adds basic request logging, 8-second
 * read and connect timeouts, a disk response cache, a network-level cache interceptor and an
 * application interceptor that stamps each request with device and user headers. The header values
 * are read from the currentuser shared preferences when each request is sent, so a newly stored
 * token applies from the next call on.
 */
package com.gardevik.constructioncalculators.service.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardevik.constructioncalculators.location.CalcApplication;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpHelper {
    public static OkHttpClient create() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        File cacheFile = new File(CalcApplication.getInstance().getCacheDir(),"android-test");
        // The cache lives in a subfolder of the app cache directory and is capped at 1024*1024*100
        // bytes, that is 100 MiB.
        Cache cache = new Cache(cacheFile, 1024*1024*100);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .readTimeout(8000, TimeUnit.MILLISECONDS)
                .connectTimeout(8000, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new HttpCacheInterceptor())
                .cache(cache)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The token and account id are looked up for every request; when they are
                        // absent they are sent as empty strings.
                        Request request = chain.request()
                                .newBuilder()
                                .addHeader("device_type", "40")
                                .addHeader("auth_token" , getUserInfoValue("token"))
                                .addHeader("user_id" , getUserInfoValue("accountId"))
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        return okHttpClient;
    }

    /**
     * 获得用户信息中的内容
     *
     * @param key key
     * @return value
     */
    private static String getUserInfoValue(String key){
        // Falls back to an empty string both when the preference file is unavailable and when the
        // key is missing, so header values are never null.
        SharedPreferences sp = CalcApplication.getContext()
                .getSharedPreferences("currentuser", Context.MODE_PRIVATE);

        if (sp != null) {
            return sp.getString(key ,"");
        }
        return "";
    }
}
