/*
 * Lazily builds and caches two Retrofit endpoints and hands out service proxies from them. Each
 * endpoint uses the RxJava call adapter, Gson conversion and the OkHttp client from OkHttpHelper.
 * Callers reach the single instance through getIns. They must call Builder before createService,
 * or CalcBuilder before createCalcService, because each create method uses its endpoint field
 * without building it.
 */
package com.gardevik.constructioncalculators.service.base;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {

    private Retrofit kkxzEndPorint;
    private Retrofit calcEndPorint;
    private static HttpClient mInstance;
    /**
     * Both hosts are read from the calc.host system property and use the same fallback when it is
     * unset.
     */
    public static final String CALCHOST = System.getProperty("calc.host", "https://calc.example");

    public static final String PRODHOST = System.getProperty("calc.host", "https://calc.example");

    public static HttpClient getIns(){
        if(mInstance == null){
            synchronized (HttpClient.class){
                mInstance =  new HttpClient();
            }
        }
        return mInstance;
    }

    /**
     * Returns this so that the build step and createService can be chained; later calls reuse the
     * endpoint already built.
     */
    public HttpClient Builder(){
        if (kkxzEndPorint == null) {
            kkxzEndPorint = new Retrofit.Builder()
                    .baseUrl(PRODHOST)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(OkHttpHelper.create())
                    .build();
        }
        return this;
    }

    public HttpClient CalcBuilder(){
        if (calcEndPorint == null) {
            calcEndPorint = new Retrofit.Builder()
                    .baseUrl(CALCHOST)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(OkHttpHelper.create())
                    .build();
        }
        return this;
    }

    public <T> T createService(final Class<T> clz) {
        return kkxzEndPorint.create(clz);
    }

    public <T> T createCalcService(final Class<T> clz) {
        return calcEndPorint.create(clz);
    }

}
