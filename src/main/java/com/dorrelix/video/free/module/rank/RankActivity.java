/*
 * Shows a ranked list of movies scraped from an HTML page: launch() passes a path and a title as
 * intent extras, onCreate wires the RecyclerView and toolbar, and getRank() fetches the page for
 * that path. The response is parsed into Movie objects on an io thread, then handed on the main
 * thread to setData(), which rebuilds the shared items list with an ad entry first. The adapter
 * and items list are shared state, so initData() must run before any result arrives.
 */
package com.dorrelix.video.free.module.rank;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorrelix.video.free.ErrorAction;
import com.dorrelix.video.free.InitApp;
import com.dorrelix.video.free.Register;
import com.dorrelix.video.free.RetrofitFactory;
import com.dorrelix.video.free.api.IHome;
import com.dorrelix.video.free.bean.AdBean;
import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.module.base.BaseActivity;
import com.zhongqi.fvideo.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Response;

public class RankActivity extends BaseActivity {

    private RecyclerView mRv;

    /**
     * Created in the constructor so the adapter built in initData() and the refill in setData()
     * always work on the same list.
     */
    Items items;
    MultiTypeAdapter adapter;

    private Toolbar toolbar;

    public RankActivity() {
        items = new Items();

    }

    /**
     * Failures, including a page that lacks an element the parser expects, end in the error
     * consumer, which only logs; the list then stays as initData() left it, empty.
     */
    private void getRank() {
        RetrofitFactory.getRetrofit()
                .create(IHome.class)
                .rank(getIntent().getStringExtra("path"))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Response<ResponseBody>, ArrayList<Movie>>() {
                    @Override
                    public ArrayList<Movie> apply(Response<ResponseBody> responseBody) throws Exception {
                        // Reading the body here runs on the io scheduler chosen by the observeOn
                        // above, so no network or parsing work reaches the main thread.
                        String html = responseBody.body().string();
                        Document document = Jsoup.parse(html);
                        ArrayList<Movie> list = new ArrayList<>();
                        // Each li under a ul.new_tab_img becomes one Movie; a page with no such
                        // list gives an empty result.
                        Elements elements = document.select("ul.new_tab_img").select("li");
                        for (Element element : elements) {
                            Movie movie = new Movie();
                            Element picsize = element.select("a > div.picsize").first();
                            Element pic = picsize.select("img").first();
                            movie.imgUrl = pic.absUrl("src");
                            movie.link = element.select("a").attr("href");

                            Element bigTitle = element.select("div.list_info").first();
                            movie.title = bigTitle.select("h2").text();
                            Elements smallTitles = bigTitle.select("p");
                            // The p elements are mapped by position: first to clarity, second to
                            // action, third to state, fourth to time; a fifth or later p is
                            // ignored and missing ones leave fields unset. For example, two p tags
                            // fill only clarity and action.
                            for (int i = 0; i < smallTitles.size(); i++) {
                                switch (i) {
                                    case 0:
                                        movie.clarity = smallTitles.get(i).text();
                                        break;
                                    case 1:
                                        movie.action = smallTitles.get(i).text();
                                        break;
                                    case 2:
                                        movie.state = smallTitles.get(i).text();
                                        break;
                                    case 3:
                                        movie.time = smallTitles.get(i).text();
                                        break;
                                }
                            }
                            list.add(movie);
                        }
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<Movie>>() {
                    @Override
                    public void accept(ArrayList<Movie> movies) {
                        // An empty result skips setData(), so a page with nothing parsed leaves
                        // the screen blank instead of showing just the ad row.
                        if (movies.size() != 0) {
                            setData(movies);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        ErrorAction.print(throwable);
                    }
                });
    }


    private void initData() {

        adapter = new MultiTypeAdapter(items);
        Register.registerSearchItem(adapter);
        mRv.setAdapter(adapter);
        // Calls the two-argument overload below, which takes the title from the intent extra.
        initToolBar(toolbar, getIntent().getStringExtra("title"));
    }

    /**
     * Makes the toolbar the support action bar, hides the action bar's own title, shows a back
     * arrow that calls onBackPressed(), and styles and sets the given title on the toolbar itself.
     */
    private void initToolBar(Toolbar toolbar, String title) {
        //使用支持库中的 setSupportActionBar
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        //显示返回图标
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.icon_back);
        }
        toolbar.setTitleTextColor(Color.WHITE);
        //返回图标的点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitleTextAppearance(this, R.style.ToolBar_Title);
        toolbar.setSubtitleTextAppearance(this, R.style.Toolbar_SubTitle);
        toolbar.setTitle(title);
    }

    public static void launch(String path, String title) {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, RankActivity.class).putExtra("path", path).
                putExtra("title", title).
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }


    /**
     * Clears and refills the shared list so the adapter sees one AdBean followed by the movies in
     * page order; for example, ten parsed movies give eleven items.
     */
    final void setData(ArrayList<Movie> data) {
        items.clear();

        items.add(new AdBean());


        for (Movie movie : data) {
            items.add(movie);
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getPageName() {
        return "首页更多";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rank);
        mRv = (RecyclerView) findViewById(R.id.recycler_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Views are looked up first because initData() uses mRv and toolbar, and the adapter must
        // exist before getRank() can deliver data to setData().
        initData();
        getRank();
    }
}
