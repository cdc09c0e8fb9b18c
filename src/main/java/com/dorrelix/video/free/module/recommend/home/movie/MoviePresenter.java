/*
 * Downloads one listing page, scrapes it with Jsoup into a VideoBean and pushes it to the view.
 * The constructor maps the view's flag to a path segment, which doRefresh passes to getMovieList.
 * The HTML is parsed on an io thread into banner movies and categories of movies, then delivered
 * on the main thread. A page without banners is reported as no more data, and any failure in the
 * request or the parse goes down the network error path. Each outcome hides the loader through the
 * view.
 */
package com.dorrelix.video.free.module.recommend.home.movie;

import com.dorrelix.video.free.ErrorAction;
import com.dorrelix.video.free.RetrofitFactory;
import com.dorrelix.video.free.api.IHome;
import com.dorrelix.video.free.bean.Category;
import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.bean.VideoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Response;

public class MoviePresenter implements MovieComment.Presenter {

    /**
     * Flag values the constructor recognises, each selecting one path segment. Any other value
     * leaves videoPath null.
     */
    public static final int TAB_DY = 1;
    public static final int TAB_DSJ = 2;
    public static final int TAB_MOV = 3;
    public static final int TAB_TV = 4;

    private MovieComment.View view;
    private String videoPath;

    public MoviePresenter(MovieComment.View view, int flag) {
        this.view = view;
        switch (flag) {
            case TAB_DY:
                videoPath = "dy/";
                break;
            case TAB_DSJ:
                videoPath = "dsj/";
                break;
            case TAB_MOV:
                videoPath = "movie/";
                break;
            case TAB_TV:
                videoPath = "tv/";
                break;
        }
    }

    @Override
    public void doRefresh() {
        // 网络请求，并解析数据
        RetrofitFactory.getRetrofit().create(IHome.class)
                .getMovieList(videoPath)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Response<ResponseBody>, VideoBean>() {
                    @Override
                    public VideoBean apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        // 从url地址得到页面的html格式数据
                        Document doc = Jsoup.parse(responseBodyResponse.body().string());
                        // 一个用来存储video数据的javaBean
                        VideoBean videoBean = new VideoBean();
                        // Each banner is a list item in one specific container. Its image is read
                        // from the first img inside its picsize div.
                        Elements bannerItemElements = doc.select("div.up-tb > ul#con_zanpiantv_1").select("li");
                        for (Element bannerItem : bannerItemElements) {
                            Movie movie = new Movie();
                            Element img = bannerItem.select("a > div.picsize").first().select("img").first();
                            // absUrl resolves src against the document base URI, and
                            // Jsoup.parse(String) is given none. A relative src therefore yields
                            // an empty string, and the data-original attribute is used instead.
                            String imgUrl = img.absUrl("src");
                            if (imgUrl != null && !imgUrl.equals("")) {
                                movie.imgUrl = imgUrl;

                            } else {
                                movie.imgUrl = img.attr("data-original");
                            }
                            movie.title = bannerItem.select("a > span").text();
                            movie.link = bannerItem.select("a").attr("href");
                            videoBean.banners.add(movie);
                        }
                        // 选中元素
                        Elements selectElements = doc.select("div.all_tab > ul.list_tab_img");
                        // Categories are paired by index: the i-th list_tab_img block goes with
                        // the i-th modo_title heading. If there are fewer headings than blocks,
                        // get(i) throws, and the error consumer handles it.
                        for (int i = 0; i < selectElements.size(); i++) {
                            Category category = new Category();
                            Element modoTitleElement = doc.select("div.modo_title").get(i).select("a").first();
                            category.category = modoTitleElement.text();
                            category.categoryUrl = modoTitleElement.attr("href");
                            Elements items = selectElements.get(i).select("li");
                            for (Element item : items) {
                                Movie movie = new Movie();
                                // The element with the loading class supplies the image, and its
                                // alt gives the title. If no such element exists, first() returns
                                // null and the whole parse fails into the error consumer.
                                Element dest = item.getElementsByClass("loading").first();
                                String imgUrl = dest.absUrl("src");
                                if (imgUrl != null && !imgUrl.equals("")) {
                                    movie.imgUrl = imgUrl;
                                } else {
                                    // Unlike the banners, this fallback keeps the raw src
                                    // attribute, so a relative path is stored as is.
                                    movie.imgUrl = dest.attr("src");
                                }
                                movie.title = dest.attr("alt");
                                movie.link = item.select("a").attr("href");
                                movie.clarity = item.select("label.title").text();
                                category.movies.add(movie);
                            }
                            videoBean.categories.add(category);
                        }
                        return videoBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VideoBean>() {
                    @Override
                    public void accept(VideoBean videoBean) {
                        // Only the banner count decides emptiness. A page with no banners goes to
                        // doShowNoMore even if categories were parsed.
                        if (videoBean.banners.size() != 0) {
                            onSetAdapter(videoBean);
                        } else {
                            doShowNoMore();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        // Errors from the request or the map step arrive here on the main thread,
                        // because observeOn comes before subscribe.
                        doShowNetError();
                        ErrorAction.print(throwable);
                    }
                });
    }

    @Override
    public void doShowNetError() {
        view.onHideLoading();
        view.onShowNetError();
    }

    @Override
    public void doShowNoMore() {
        view.onHideLoading();
        view.onShowNoMore();
    }

    @Override
    public void onSetAdapter(VideoBean t) {
        // Rows are set before the loader is hidden.
        view.onSetAdapter(t);
        view.onHideLoading();
    }



}
