/*
 * Supplies the two requests of the find-movie page as Observables: the tag page through
 * SearchMovieManager and the award list through the shared RetrofitClient. With Retrofit's RxJava
 * adapter, nothing is sent until someone subscribes.
 */
package com.dorrelix.video.free.module.recommend.home.findmovie;

import com.dorrelix.video.free.module.recommend.home.findmovie.bean.AwardsMovieBean;
import com.dorrelix.video.free.module.recommend.home.findmovie.net.RetrofitClient;
import com.dorrelix.video.free.module.recommend.home.search_movie.SearchMovieManager;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class FindMovieManager {

    private final SearchMovieManager searchMovieManager = new SearchMovieManager();

    /**
     * 获取影视标签
     */
    public Observable<ResponseBody> getMovieTypeList() {
        // Returns the raw body, which the caller has to parse.
        return searchMovieManager.getMovieTypeList();
    }

    /**
     * 获取获奖电影
     */
    public Observable<AwardsMovieBean> getAwardsMovie() {
        return RetrofitClient.getInstance()
                .api()
                .getAwardsMovie();
    }
}
