/*
 * Builds the two network requests behind the search screen and returns them as Observables
 * composed with SchedulersCompat.applyIoSchedulers. The presenter subscribes to them. One request
 * goes through the shared Retrofit IHome API, with filter values translated by TypeUtil first. The
 * other fetches a fixed page of filter tags through RetrofitClient.
 */
package com.dorrelix.video.free.module.recommend.home.search_movie;

import com.dorrelix.video.free.RetrofitFactory;
import com.dorrelix.video.free.api.IHome;
import com.dorrelix.video.free.module.recommend.home.findmovie.net.RetrofitClient;
import com.dorrelix.video.free.module.recommend.home.findmovie.net.SchedulersCompat;
import com.dorrelix.video.free.util.TypeUtil;
import com.socks.library.KLog;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class SearchMovieManager {

    /**
     * 获取电影列表
     *
     * @param classify c url
     * @param page     p int
     * @param area     a String
     * @param year     y String
     * @param sort     o String
     * @return Observable<ResponseBody>
     */
    public Observable<ResponseBody> getClassifySearchList(String classify, int page, String area, String sort, String year) {
        KLog.d("classify:" + TypeUtil.typeKey(classify) + "page:" + page + "year:" + TypeUtil.all(area) + "addtime:" + TypeUtil.sortKey(sort) + "address:" + year + "address:" + TypeUtil.all(year));
        // classify, area and sort are converted by TypeUtil. year is sent as is, except that the
        // fixed all-label becomes an empty string. A null year throws in equals before any request
        // is made.
        return RetrofitFactory.getRetrofit().create(IHome.class)
                .getClassifySearchList(TypeUtil.typeKey(classify), page, TypeUtil.all(area), TypeUtil.sortKey(sort), year.equals("\u5168\u90e8") ? "" : year)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers());
    }

    /**
     * Requests a fixed absolute page address instead of a path relative to the API base.
     */
    public Observable<ResponseBody> getMovieTypeList() {
        // 网络请求

        return RetrofitClient.getInstance()
                .api()
                .getMovieTypeList("http://m.babayu.com/dy/index_1_______1.html")
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                ;

    }
}
