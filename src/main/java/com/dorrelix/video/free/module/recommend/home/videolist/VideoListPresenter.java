/*
 * Loads category pages by fetching HTML through the IHome API and parsing each list entry into a
 * Movie on an IO thread. Back on the main thread, a non-empty page is appended to an accumulated
 * list and the whole list goes to the view. An empty page shows the no-more state, and any error
 * shows the network error. The key and type are captured on the first load and reused by load-more
 * and refresh.
 */
package com.dorrelix.video.free.module.recommend.home.videolist;

import com.dorrelix.video.free.ErrorAction;
import com.dorrelix.video.free.RetrofitFactory;
import com.dorrelix.video.free.api.IHome;
import com.dorrelix.video.free.bean.Movie;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Response;

public class VideoListPresenter implements VideoListComment.Presenter {
    private VideoListComment.View view;
    /**
     * Page number sent with each request. It starts at 1, doLoadMoreData adds one, and doRefresh
     * resets it to 1.
     */
    private int offset = 1;
    private String searchKey;
    private String type;
    /**
     * Holds every page received since the last refresh, in arrival order; the view always gets
     * this whole list.
     */
    private List<Movie> list = new ArrayList<>();

    public VideoListPresenter(VideoListComment.View view) {
        this.view = view;
    }



    @Override
    public void doSetAdapter(List<Movie> list) {
        this.list.addAll(list);
        view.onSetAdapter(this.list);
        view.onHideLoading();
    }

    @Override
    public void doLoadData(String... strings) {
        try {
            // Arguments are read only on the first call; doLoadMoreData and doRefresh pass none
            // and reuse the stored values. If fewer than two strings arrive, the index exception
            // is caught and logged, and the request still runs.
            if (searchKey == null) {
                searchKey = strings[0];
                type = strings[1];
            }
        } catch (Exception e) {
            ErrorAction.print(e);
        }
        RetrofitFactory.getRetrofit().create(IHome.class)
                .getAnimationList(searchKey, type, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Response<ResponseBody>, ArrayList<Movie>>() {
                    @Override
                    public ArrayList<Movie> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        Document doc = Jsoup.parse(responseBodyResponse.body().string());
                        Elements elements = doc.select("ul.list_tab_img").select("li");
                        ArrayList<Movie> movies = new ArrayList<>();
                        for (Element elem : elements) {
                            Movie movie = new Movie();
                            // If an entry lacks this structure, first() yields null. The exception
                            // thrown here reaches the error consumer below and fails the whole
                            // page.
                            Element img = elem.select("a > div.picsize").first()
                                    .select("img").first();
                            // The document is parsed without a base URI, so absUrl returns an
                            // empty string for a relative src. In that case the raw attribute is
                            // kept instead.
                            String imgUrl = img.absUrl("src");
                            if (imgUrl != null && !imgUrl.equals("")) {
                                movie.imgUrl = imgUrl;
                            } else {
                                movie.imgUrl = img.attr("src");
                            }
                            movie.link = elem.select("a").attr("href");
                            movie.title = elem.select("a").attr("title");
                            movie.clarity = elem.select("a > div.picsize").first()
                                    .select("label.title").first().text();
                            movies.add(movie);
                        }
                        return movies;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<Movie>>() {
                    @Override
                    public void accept(ArrayList<Movie> movies) {
                        // An empty page means the listing has run out. The view shows its no-more
                        // state, and the accumulated list is left unchanged.
                        if (movies.size() != 0) {
                            doSetAdapter(movies);
                        } else {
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

    @Override
    public void doLoadMoreData() {
        offset++;
        doLoadData();
    }

    @Override
    public void doShowNoMore() {
        view.onHideLoading();
        view.onShowNoMore();
    }

    @Override
    public void doShowNetError() {
        view.onHideLoading();
        view.onShowNetError();
    }

    @Override
    public void doRefresh() {
        if (list.size() != 0) {
            list.clear();
            offset = 1;
        }
        doLoadData();
    }
}
