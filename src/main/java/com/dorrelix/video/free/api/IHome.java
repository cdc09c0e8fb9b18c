/*
 * Declares Retrofit GET endpoints for the site's pages, each returning an RxJava Observable of the
 * raw body. Some endpoints wrap the body in a Response, which also exposes status and headers.
 * Paths are relative to the client's base URL, and the @Path arguments fill the placeholders in
 * the page file names. For example, a search for key "abc" with page 2 requests
 * vod-search-wd-abc-p-2.html.
 */
package com.dorrelix.video.free.api;

import com.dorrelix.video.free.util.SPUtils;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface IHome {

    /**
     * Interface fields are static, so this value is read from SPUtils once when the interface is
     * initialized. Later changes to the stored host are not seen through this constant.
     */
    String HOST = SPUtils.getHost();

    /**
     * 视频首页
     */

    @GET("{path}/index.html")
    Observable<Response<ResponseBody>> getMovieList(@Path("path") String path);

    /**
     * Requests the site root and returns only the body, without status or headers.
     */
    @GET("/")
    Observable<ResponseBody> getHomeList();

    /**
     * 电视剧、动漫
     */
    @GET("{path}/index_{page}_____{type}__1.html")
    Observable<Response<ResponseBody>> getAnimationList(@Path("path") String path,@Path("type") String type,
                                                        @Path("page") int page);

    /**
     * 排行
     */
    @GET("top_{path}.html")
    Observable<Response<ResponseBody>> rank(@Path("path") String path);


    @GET
    Observable<Response<ResponseBody>> getVideoDetail(@Url String url);


    /**
     *  影视标签
     */
    @GET("{classify}/index_{page}___{year}__{addtime}_{address}_1.html")
    Observable<ResponseBody> getClassifySearchList(@Path("classify") String classify,
                                                   @Path("page") int page,
                                                   @Path("year") String year,
                                                   @Path("addtime") String addtime,
                                                   @Path("address") String address);

    /**
     * 搜索接口
     */
    @GET("vod-search-wd-{key}-p-{page}.html")
    Observable<Response<ResponseBody>> search(@Path("key") String key, @Path("page") int page);

}
