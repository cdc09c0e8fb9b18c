/*
 * Lazily creates a single Retrofit-backed ApiService on IHome.HOST, with Gson parsing and RxJava2
 * Observables as the return type. It hands the service out through getInstance().api().
 */
package com.dorrelix.video.free.module.recommend.home.findmovie.net;

import com.dorrelix.video.free.api.IHome;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * volatile so that a thread sees the instance only after its constructor has finished.
     */
    private static volatile RetrofitClient instance;
    private final ApiService apiService;

    private RetrofitClient() {
        apiService = new Retrofit.Builder()
                .baseUrl(IHome.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static RetrofitClient getInstance() {
        // Checked again inside the lock, so two threads arriving together still build only one
        // client.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public ApiService api() {
        return apiService;
    }
}
