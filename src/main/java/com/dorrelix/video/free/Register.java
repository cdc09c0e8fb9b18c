/*
 * Tells a MultiTypeAdapter which binder draws each item class, with one method per kind of list. A
 * page calls the matching method on its adapter before filling it, and every item class put into
 * that list must be registered here first. The lists differ in which rows they allow and in how
 * their binders are built.
 */
package com.dorrelix.video.free;

import com.dorrelix.video.free.bean.AdBean;
import com.dorrelix.video.free.bean.CategoryMore;
import com.dorrelix.video.free.bean.LoadingBean;
import com.dorrelix.video.free.bean.LoadingEndBean;
import com.dorrelix.video.free.bean.More;
import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.bean.Source;
import com.dorrelix.video.free.bean.VideoBean;
import com.dorrelix.video.free.binder.home.AdViewBinder;
import com.dorrelix.video.free.binder.home.BannerViewBinder;
import com.dorrelix.video.free.binder.home.HomeCategoryViewBinder;
import com.dorrelix.video.free.binder.home.HomeMovieViewBinder;
import com.dorrelix.video.free.binder.home.HomeTopViewBinder;
import com.dorrelix.video.free.binder.home.LoadingEndViewBinder;
import com.dorrelix.video.free.binder.home.LoadingViewBinder;
import com.dorrelix.video.free.binder.home.XunLeiViewBinder;
import com.dorrelix.video.free.binder.home.search.GetMoreViewBinder;
import com.dorrelix.video.free.binder.home.search.SearchVideoBinder;
import com.dorrelix.video.free.module.detail.DetailActivity;
import com.dorrelix.video.free.module.history.PlayHistoryActivity;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Maps each list's item types to their binders.
 */
public class Register {

    /**
     * 电影、电视 页面: "more" opens the video list.
     */
    public static void registerHomeItem(MultiTypeAdapter adapter, BannerViewBinder bannerViewBinder) {
        // The banner binder comes from the caller, which keeps the instance and can call its
        // bannerStart and pause.
        adapter.register(VideoBean.class, bannerViewBinder);
        adapter.register(AdBean.class, new AdViewBinder());
        adapter.register(CategoryMore.class, new HomeTopViewBinder());
        adapter.register(Movie.class, new HomeMovieViewBinder());
        adapter.register(More.class, new HomeCategoryViewBinder());
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
    }

    /**
     * 热播 页面: "more" opens the rank list.
     */
    public static void registerHome1Item(MultiTypeAdapter adapter, BannerViewBinder bannerViewBinder) {
        adapter.register(VideoBean.class, bannerViewBinder);
        adapter.register(AdBean.class, new AdViewBinder());
        adapter.register(CategoryMore.class, new HomeTopViewBinder());
        adapter.register(Movie.class, new HomeMovieViewBinder());
        // The only difference from registerHomeItem: the category binder is built with true.
        adapter.register(More.class, new HomeCategoryViewBinder(true));
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
    }

    /**
     * 动漫、综艺 and the video list page
     */
    public static void registerAllItem(MultiTypeAdapter adapter) {
        // Only movies and the loading and end rows; these lists hold no banner, ad or category
        // rows.
        adapter.register(Movie.class, new HomeMovieViewBinder());
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
    }

    /**
     * 排行榜
     */
    public static void registerSearchItem(MultiTypeAdapter adapter) {
        // Ads and movies only.
        adapter.register(AdBean.class, new AdViewBinder());
        adapter.register(Movie.class, new SearchVideoBinder());
    }

    /**
     * 播放历史、收藏: long press deletes a row
     */
    public static void registerSearchItem(MultiTypeAdapter adapter, PlayHistoryActivity playHistoryActivity) {
        // The same Movie binder as the search lists, but given the activity so a long press can
        // delete the row; these lists hold no ads.
        adapter.register(Movie.class, new SearchVideoBinder(playHistoryActivity));
    }

    /**
     * 搜索结果: the end row searches the key elsewhere
     */
    public static void registerSearchItem(MultiTypeAdapter adapter, String key) {
        adapter.register(AdBean.class, new AdViewBinder());
        adapter.register(Movie.class, new SearchVideoBinder());
        // The end row is drawn by GetMoreViewBinder holding the key, instead of the plain end
        // binder used in the home lists.
        adapter.register(LoadingEndBean.class, new GetMoreViewBinder(key));
        adapter.register(LoadingBean.class, new LoadingViewBinder());
    }

    /**
     * 下载链接
     */
    public static void registerXunLeiItem(MultiTypeAdapter adapter, DetailActivity detailActivity) {
        // Only download sources are shown in this list.
        adapter.register(Source.class, new XunLeiViewBinder());
    }
}
