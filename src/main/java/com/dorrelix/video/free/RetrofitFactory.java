/*
 * Builds one shared Retrofit on first use with double-checked locking; its base address is
 * IHome.HOST and its calls return RxJava 2 types.
 */
package com.dorrelix.video.free;

import com.dorrelix.video.free.api.IHome;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory {

    /**
     * volatile makes the finished instance visible to other threads as soon as it is assigned.
     */
    private static volatile Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (RetrofitFactory.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(IHome.HOST)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }
}
