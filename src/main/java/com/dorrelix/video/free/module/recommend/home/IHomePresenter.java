/*
 * Loads the home page for the fragment: doRefresh() fetches the HTML, parses it into a VideoBean
 * of banner movies and categorised movie lists, and reports back through the view. Each outcome
 * ends with onHideLoading(), whether the data is delivered, no banners were found, or the request
 * or parsing failed. getCookie() is a separate helper that pulls values out of a text and saves
 * them in shared preferences.
 */
package com.dorrelix.video.free.module.recommend.home;

import android.annotation.SuppressLint;

import com.dorrelix.video.free.ErrorAction;
import com.dorrelix.video.free.RetrofitFactory;
import com.dorrelix.video.free.api.IHome;
import com.dorrelix.video.free.bean.Category;
import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.bean.VideoBean;
import com.dorrelix.video.free.util.SPUtils;
import com.socks.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class IHomePresenter implements IHomeComment.Presenter {

    private IHomeComment.View view;

    public IHomePresenter(IHomeComment.View view) {
        this.view = view;
    }

    /**
     * Hides loading before showing the network error so the error view replaces the loading state.
     */
    @Override
    public void doShowNetError() {
        view.onHideLoading();
        view.onShowNetError();
    }

    @Override
    public void onSetAdapter(VideoBean videoBean) {
        view.onSetAdapter(videoBean);
        view.onHideLoading();
    }

    @Override
    public void doShowNoMore() {
        view.onHideLoading();
        view.onShowNoMore();
    }



    @SuppressLint("CheckResult")
    @Override
    public void doRefresh() {
        // The body is read and parsed on the io scheduler; only the result moves to the main thread.
        RetrofitFactory.getRetrofit()
                .create(IHome.class)
                .getHomeList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ResponseBody, VideoBean>() {
                    @Override
                    public VideoBean apply(ResponseBody response) throws Exception {

                        String responseTxt = response.string();
                        KLog.d("go die:" +responseTxt);
                        Document document = Jsoup.parse(responseTxt);
                        VideoBean videoBean = new VideoBean();

                        // Banner movies come from the li items of the list inside
                        // section.focusBanner; each must contain an a > img, otherwise first() is
                        // null and the error path runs.
                        Elements tempLiList = document.select("section.focusBanner > ul").select("li");
                        for (Element tempLi : tempLiList) {
                            Movie movie = new Movie();
                            Element picUrlElement = tempLi.select("a > img").first();
                            String picUrlSrc = picUrlElement.absUrl("src");

                            // absUrl() gives an empty string when src is missing or cannot be
                            // resolved, so the raw data-src attribute is used instead.
                            if (picUrlSrc != null && !picUrlSrc.equals("")) {
                                movie.imgUrl = picUrlSrc;
                            } else {
                                movie.imgUrl = picUrlElement.attr("data-src");
                            }
                            movie.title = tempLi.select("a > span").text();
                            movie.link = tempLi.select("a").attr("href");
                            videoBean.banners.add(movie);
                        }

                        Elements elementsFromCategories = document.select("div.all_tab > ul.list_tab_img");
                        for (int i = 0; i < elementsFromCategories.size(); i++) {
                            Category category = new Category();
                            // Titles and lists are paired by position: the i-th div.modo_title
                            // names the i-th ul.list_tab_img, so the page must have at least as
                            // many titles as lists or get(i) throws.
                            Element titleTemp = document.select("div.modo_title").get(i);
                            Element categoryElement = titleTemp.select("a").first();
                            category.category = categoryElement.text();
                            category.categoryUrl = categoryElement.attr("href");
                            Element elementsUl = elementsFromCategories.get(i);
                            Elements elementsLi = elementsUl.select("li");
                            for (Element movieTemp : elementsLi) {
                                Movie movie = new Movie();
                                // The poster is the first element with class loading; its alt text
                                // is the title and label.title supplies the clarity text.
                                Element picUrlTemp = movieTemp.getElementsByClass("loading").first();
                                String picUrlSrc= picUrlTemp.absUrl("src");
                                if (picUrlSrc != null && !picUrlSrc.equals("")) {
                                    movie.imgUrl = picUrlSrc;
                                } else {
                                    // Falls back to the raw src value when it cannot be made
                                    // absolute, which may leave a relative or empty URL.
                                    movie.imgUrl = picUrlTemp.attr("src");
                                }
                                movie.title = picUrlTemp.attr("alt");
                                movie.link = movieTemp.select("a").attr("href");
                                movie.clarity = movieTemp.select("label.title").text();
                                category.movies.add(movie);
                            }
                            videoBean.categories.add(category);
                        }
                        return videoBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VideoBean>() {
            @Override
            public void accept(VideoBean videoBean) {
                // Only the banner count decides success: a page with categories but no banners is
                // reported as no more data.
                if (videoBean.banners.size() != 0) {
                    onSetAdapter(videoBean);
                }else {
                    doShowNoMore();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {
                doShowNetError();
                ErrorAction.print(throwable);
            }
        });
    }

    /**
     * Scans the text with the pattern and counts only matches that contain a colon, taking
     * tempValue[1], the piece after the first colon, as each value. The first two such values are
     * joined as first=second; and saved under top, the next two the same way under top1, with
     * double quotes removed; any further matches are ignored. For example, four matches a:x, b:y,
     * c:u, d:v store x=y; and u=v;.
     */
    private void getCookie(String retrofitCallback){
        KLog.d("666611"+retrofitCallback);
        //自动获取cookie两个
        Pattern p = Pattern.compile("[\\\\w[^\\\\[\\\\],{}]]+");
        Matcher m = p.matcher(retrofitCallback);
        int i=0;// 计数
        String sessionidvalue = null;
        String cookie2 = null;
        while (m.find()) {
            KLog.d("mMAvatar:"+m.group());
            String temp = m.group();
            if (temp.contains(":")) {
                String tempValue[] = temp.split(":");
                if (i == 0) {
                    sessionidvalue = tempValue[1];
                }
                if (i == 1) {
                    sessionidvalue += "=" + tempValue[1] + ";";
                    KLog.d("Matcher:" + sessionidvalue.replace("\"",""));
                    SPUtils.putString("top",sessionidvalue.replace("\"",""));
                }
                if (i == 2) {
                    cookie2 = tempValue[1];
                }
                if (i == 3) {
                    cookie2 += "=" + tempValue[1] + ";";
                    KLog.d("Matcher:" + cookie2.replace("\"",""));
                    SPUtils.putString("top1",cookie2.replace("\"",""));
                }
                i++;
            }
        }
    }

}
