/*
 * Runs searches through the IHome API and turns the returned HTML into Movie entries. Each request
 * sends the stored key and page offset, and parsing happens on an IO thread. Results return on the
 * main thread. A non-empty page is appended to the accumulated list and the whole list goes to the
 * view. An empty page shows the no-more state, and any failure shows the network error. The key is
 * fixed by the first load.
 */
package com.dorrelix.video.free.module.search.result;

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

class SearchResultPresenter implements ISearchResult.Presenter {
    private static final String TAG = "SearchResultPresenter";
    private ISearchResult.View view;
    private List<Movie> list = new ArrayList<>();
    /**
     * Page number for the search request. It starts at 1, doLoadMoreData adds one, and doRefresh
     * resets it to 1.
     */
    private int offset = 1;
    private String searchKey;

    SearchResultPresenter(ISearchResult.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(String... strings) {
        try {
            // Only the first call sets the key; later calls from doLoadMoreData and doRefresh pass
            // no arguments and keep it. An empty argument array on the first call is caught and
            // logged, and the request still runs with a null key.
            if (searchKey == null) {
                searchKey = strings[0];
            }
        } catch (Exception e) {
            ErrorAction.print(e);
        }
        RetrofitFactory.getRetrofit().create(IHome.class)
                .search(searchKey, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Response<ResponseBody>, ArrayList<Movie>>() {
                    @Override
                    public ArrayList<Movie> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        Document doc = Jsoup.parse(responseBodyResponse.body().string());
                        Elements elements = doc.select("ul.new_tab_img").select("li");
                        ArrayList<Movie> movies = new ArrayList<>();
                        for (Element elem : elements) {
                            Movie movie = new Movie();
                            //封面和大小
                            Element img = elem.select("a > div.picsize").first()
                                    .select("img").first();
                            // The HTML is parsed without a base URI, so absUrl gives an empty
                            // string for a relative src. In that case the raw attribute value is
                            // used instead.
                            String imgUrl = img.absUrl("src");
                            if (imgUrl != null && !imgUrl.equals("")) {
                                movie.imgUrl = imgUrl;
                            } else {
                                movie.imgUrl = img.attr("src");
                            }
                            //链接
                            movie.link = elem.select("a").attr("href");
                            //更多信息
                            Element info = elem.select("div.list_info").first();
                            movie.title = info.select("h2").text();
                            Elements p = info.select("p");
                            // Paragraphs map by position: the first to clarity, the second to
                            // action, the third to state and the fourth to time. Any further
                            // paragraphs are ignored, and fields with no paragraph stay unset.
                            for (int i = 0; i < p.size(); i++) {
                                switch (i) {
                                    case 0:
                                        movie.clarity = p.get(i).text();
                                        break;
                                    case 1:
                                        movie.action = p.get(i).text();
                                        break;
                                    case 2:
                                        movie.state = p.get(i).text();
                                        break;
                                    case 3:
                                        movie.time = p.get(i).text();
                                        break;
                                    default:
                                        break;
                                }
                            }
                            movies.add(movie);
                        }
                        return movies;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<Movie>>() {
                    @Override
                    public void accept(ArrayList<Movie> movies) {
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
    public void doRefresh() {
        // Clears and rewinds only when something has been loaded. With an empty list, offset is
        // left as it is, and the page is fetched again with the stored key either way.
        if (list.size() != 0) {
            list.clear();
            offset = 1;
        }
        doLoadData();
    }

    @Override
    public void doSetAdapter(List<Movie> list) {
        // Appends the new page and passes the full list on. The fragment's page-size check
        // therefore sees the running total; for example, two full pages of 5 give 10 and keep
        // paging open.
        this.list.addAll(list);
        view.onSetAdapter(this.list);
        view.onHideLoading();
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
}
