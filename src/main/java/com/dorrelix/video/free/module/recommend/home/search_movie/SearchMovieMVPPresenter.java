/*
 * Drives the search screen. Both methods show the loader, subscribe to a request from
 * SearchMovieManager through addSubscribeUntilDestroy, scrape the returned HTML with Jsoup and
 * hand lists to the view. getClassifySearchList turns a results page into ClassifySearchBean
 * entries. getMovieTypeList turns the filter rows into tag lists and then adds a fixed sort list.
 * Errors go to showError through ErrorHanding, while showContent runs in the completion action,
 * which RxJava does not call after an error.
 */
package com.dorrelix.video.free.module.recommend.home.search_movie;

import android.app.Activity;
import android.util.Log;

import com.dorrelix.video.free.module.recommend.home.findmovie.base.BaseMVPPresenter;
import com.dorrelix.video.free.module.recommend.home.findmovie.bean.MovieTypeBean;
import com.dorrelix.video.free.util.ErrorHanding;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SearchMovieMVPPresenter extends BaseMVPPresenter<SearchMovieContract.ISearchMovieView> implements SearchMovieContract.ISearchMoviePresenter {
    /**
     * Created once per presenter and reused for every request.
     */
    private final SearchMovieManager searchMovieManager;

    public SearchMovieMVPPresenter(Activity activity, SearchMovieContract.ISearchMovieView view) {
        super(activity, view);
        searchMovieManager = new SearchMovieManager();
    }


    @Override
    public void getClassifySearchList(String classify, int page, String area, String sort, String year) {
        mView.showLoading();
        addSubscribeUntilDestroy(searchMovieManager.getClassifySearchList(classify, page, area, sort, year)
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(@NonNull ResponseBody response) throws Exception {
                        Document doc = Jsoup.parse(response.string());
                        ArrayList<ClassifySearchBean.ListBean> list = new ArrayList<>();
                        // Every li under any list_tab_img list becomes an entry. Each must contain
                        // a picsize div holding an img and a label.title, because the chained
                        // first() calls fail on a missing element and the error reaches showError.
                        Elements itemElements = doc.select("ul.list_tab_img").select("li");
                        for (Element item : itemElements) {
                            ClassifySearchBean.ListBean movie = new ClassifySearchBean.ListBean();
                            Element img = item.select("a > div.picsize").first().select("img").first();
                            // The HTML is parsed without a base URI, so absUrl is non-empty only
                            // for an absolute src. Otherwise the raw src attribute is kept.
                            String imgUrl = img.absUrl("src");
                            if (imgUrl != null && !imgUrl.equals("")) {
                                movie.imgUrl = imgUrl;
                            } else {
                                movie.imgUrl = img.attr("src");
                            }
                            movie.link = item.select("a").attr("href");
                            // The title comes from the anchor's title attribute, not its text.
                            movie.title = item.select("a").attr("title");
                            movie.clarity = item.select("a > div.picsize").first().select("label.title").first().text();
                            list.add(movie);
                        }
                        // A page with no items still delivers an empty list to the view.
                        mView.addClassifySearchData(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        mView.showError(ErrorHanding.handleError(throwable));
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        mView.showContent();
                    }
                }));
    }

    @Override
    public void getMovieTypeList() {
        mView.showLoading();
        addSubscribeUntilDestroy(searchMovieManager.getMovieTypeList()
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(@NonNull ResponseBody response) throws Exception {
                        Document doc = Jsoup.parse(response.string());
                        Log.d("TAG", "getMovieTypeListhtml" + doc);
                        Elements typeElements = doc.select("ul.selectList > li");
                        for (int i = 0; i < typeElements.size(); i++) {
                            // Filter rows are read by position. Row 1 is skipped, row 0 becomes
                            // the type list, row 2 the nation list and row 3 the period list. Rows
                            // after 3 are parsed but never delivered.
                            if (i == 1) continue;
                            Elements tagElements = typeElements.get(i).select("a");
                            List<MovieTypeBean.DataBean.TagListBean> list = new ArrayList<>();
                            for (Element element : tagElements) {
                                MovieTypeBean.DataBean.TagListBean tagListBean = new MovieTypeBean.DataBean.TagListBean();
                                // The tag whose text equals the fixed all-label is dropped, so
                                // each list holds only concrete choices.
                                if (element.text().equals("\u5168\u90e8")) continue;
                                tagListBean.setTagName(element.text());
                                // The tag's href serves as its id.
                                tagListBean.setTagId(element.attr("href"));
                                list.add(tagListBean);
                            }
                            switch (i) {
                                case 0:
                                    mView.addMovieType(list);
                                    break;
                                case 2:
                                    mView.addMovieNation(list);
                                    break;
                                case 3:
                                    mView.addMoviePeriod(list);
                                    break;
                            }

                        }
                        // The sort row is not scraped. Three tags with fixed names and no id are
                        // built locally, in order 0, 1, 2.
                        List<MovieTypeBean.DataBean.TagListBean> list = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            MovieTypeBean.DataBean.TagListBean tagListBean = new MovieTypeBean.DataBean.TagListBean();
                            switch (i) {
                                case 0:
                                    tagListBean.setTagName("\u6700\u65b0");
                                    break;
                                case 1:
                                    tagListBean.setTagName("\u4eba\u6c14");
                                    break;
                                case 2:
                                    tagListBean.setTagName("\u597d\u8bc4");
                                    break;
                            }
                            list.add(tagListBean);
                        }
                        // Delivered after the scraped lists, so the view receives it last.
                        mView.addMoviePoint(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        mView.showError(ErrorHanding.handleError(throwable));
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        mView.showContent();
                    }
                }));
    }
}
