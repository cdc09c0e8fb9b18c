/*
 * Retrofit interface for the find-movie requests: the tag page fetched from a full address, and
 * the award list parsed into AwardsMovieBean.
 */
package com.dorrelix.video.free.module.recommend.home.findmovie.net;

import com.dorrelix.video.free.module.recommend.home.findmovie.bean.AwardsMovieBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 影视标签页
     */
    @GET
    Observable<ResponseBody> getMovieTypeList(@Url String url);

    /**
     * 获奖电影
     */
    @GET("api/awards.json")
    Observable<AwardsMovieBean> getAwardsMovie();
}
