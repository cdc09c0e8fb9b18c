/*
 * Shows one video's detail page. onCreate binds the views and toolbar, then getVideoDetail fetches
 * the page named by the intent's "url" extra, scrapes it with Jsoup into a Detail on an IO thread,
 * and passes the result to initData on the main thread. initData fills the header views and builds
 * the pager tabs, handing the scraped episode map, download list and description to the tab
 * fragments. The stored detail and videoLink are shared with the collect and play-history methods,
 * which do nothing until the fetch has succeeded. The collect menu item flips an in-memory flag
 * that onPrepareOptionsMenu seeds from the collect table.
 */
package com.dorrelix.video.free.module.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrelix.video.free.ErrorAction;
import com.dorrelix.video.free.RetrofitFactory;
import com.dorrelix.video.free.adapter.base.BasePagerAdapter;
import com.dorrelix.video.free.api.IHome;
import com.dorrelix.video.free.bean.Detail;
import com.dorrelix.video.free.bean.Source;
import com.dorrelix.video.free.bean.Update;
import com.dorrelix.video.free.database.dao.CollectDao;
import com.dorrelix.video.free.database.dao.PlayHistoryDao;
import com.dorrelix.video.free.module.base.BaseActivity;
import com.dorrelix.video.free.util.DataFactory;
import com.dorrelix.video.free.util.ImageLoader;
import com.dorrelix.video.free.util.LoadingDialog;
import com.dorrelix.video.free.util.SPUtils;
import com.dorrelix.video.free.util.SettingUtil;
import com.socks.library.KLog;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.zhongqi.fvideo.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Response;

/**
 * 视频详情界面
 */
public class DetailActivity extends BaseActivity {

    /**
     * Header views filled by initData. The field names do not match what they show:
     * tvOneRatingNumber gets the actor line, tvOneGenres the category, tvOneDay the update line,
     * tvOneCity the address and tvFormerly the state.
     */
    private ImageView ivBaseTitlebarBg;
    private ImageView ivOnePhoto;
    private TextView tvOneRatingNumber;
    private TextView tvOneGenres;
    private TextView tvOneDay;
    private TextView tvOneCity;
    private TextView tvFormerly;

    private TextView tvDirector;

    /**
     * Tab titles and fragments stay index-aligned because initData adds each title together with
     * its fragment before both lists go to BasePagerAdapter. initData only ever appends to them.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private BasePagerAdapter adapter;
    /**
     * Page URL from the "url" extra. It is both the request path and the key under which collect
     * and play-history records are written and looked up.
     */
    private String videoLink;
    /**
     * Set on the main thread once the parsed detail arrives. addCollect, addPlayHistory,
     * removeCollect and the collect menu item do nothing while it is still null.
     */
    Detail detail;
    private PlayHistoryDao dao = new PlayHistoryDao();
    private CollectDao collectDao = new CollectDao();
    /**
     * Whether this page is collected as far as the screen knows. onPrepareOptionsMenu sets it from
     * the collect table, and each tap on the collect item flips it.
     */
    private boolean isCollected = false;
    /**
     * Snapshot of SettingUtil's first-time flag, taken on the main thread before the request and
     * read later by the mapper on the IO thread.
     */
    boolean isFirst = false;

    @Override
    protected String getPageName() {
        return "视频详情";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // The translucent status bar lets the header image draw behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // initViews must run first, because the success callback writes into the views and the
        // viewPager that it assigns.
        initViews();
        getVideoDetail();
    }


    /**
     * 获取详情
     */
    private void getVideoDetail() {
        isFirst = SettingUtil.getInstance().getIsFirstTime();
        Intent intent = getIntent();
        String link = intent.getStringExtra("url");
        if (link == null) {
            finish();
        }
        // The dialog is cancelled in both subscriber branches and again in onDestroy, so it cannot
        // outlive a failed or abandoned load.
        LoadingDialog.showDialogForLoading(this, R.string.loading, true);
        videoLink = intent.getStringExtra("url");
        // The request and all HTML parsing run on IO threads, and only the finished Detail is
        // delivered on the main thread. Any exception thrown inside map, such as a missing
        // element, goes to the error consumer.
        RetrofitFactory.getRetrofit()
                .create(IHome.class)
                .getVideoDetail(videoLink)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Response<ResponseBody>, Detail>() {
                    @Override
                    public Detail apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        // The whole body is read into one string before Jsoup parses it.
                        String html = responseBodyResponse.body().string();
                        Document doc = Jsoup.parse(html);
                        Detail detail = new Detail();
                        //获取图片链接
                        String url = doc.select("div.vod-n-img > img ").first().absUrl("data-original");
                        if (url != null && !url.equals("")) {
                            detail.url = url;
                        } else {
                            detail.url = doc.select("div.vod-n-img > img ").first().attr("src");
                        }
                        //获取视频等信息
                        detail.notice = doc.select("div.tbmov-notice").text();
                        Element div_info = doc.select("div.vod-n-l").first();
                        detail.name = div_info.select("h1").text();
                        // Paragraphs are mapped by position: 0 state, 1 actor, 2 category, 3
                        // director, 4 address, 5 update. For example, a block with four paragraphs
                        // fills state through director and leaves address and update unset, and
                        // paragraphs past the sixth are ignored.
                        Elements actor_infos = div_info.select("p");
                        for (int i = 0; i < actor_infos.size(); i++) {
                            switch (i) {
                                case 0:
                                    detail.state = actor_infos.get(i).text();
                                    break;
                                case 1:
                                    detail.actor = actor_infos.get(i).text();
                                    break;
                                case 2:
                                    detail.category = actor_infos.get(i).text();
                                    break;
                                case 3:
                                    detail.director = actor_infos.get(i).text();
                                    break;
                                case 4:
                                    detail.address = actor_infos.get(i).text();
                                    break;
                                case 5:
                                    detail.update = actor_infos.get(i).text();
                                    break;
                            }
                        }
                        detail.des = doc.select("div.vod_content").text();
                        //获取视频连接
                        Elements mov_infos = doc.select("div.play-title > span");
                        HashMap<String, ArrayList<Source>> links = new HashMap<>();
                        for (Element mov_info : mov_infos) {
                            String id = mov_info.select("span").attr("id");
                            String name = mov_info.select("span > a").text();
                            if (!name.equals("西瓜")) {
                                if (!name.equals("网盘") && id != null && !id.equals("")) {
                                    Elements mov_link_infos = doc.select("div#" + id + "> ul").select("ul.plau-ul-list > li");
                                    ArrayList<Source> sources = new ArrayList<>();
                                    for (Element mov_link_info : mov_link_infos) {
                                        Source source = new Source();
                                        source.link = mov_link_info.select("a").attr("href");
                                        source.name = mov_link_info.select("a").text();
                                        sources.add(source);
                                    }
                                    links.put(name, sources);
                                }
                            }
                            Log.d("TAG", "id:" + id);
                        }
                        // HashMap keeps no order, so the source tags shown by VideoListFragment
                        // follow hash order rather than page order.
                        detail.videoLink = links;
                        //获取下载链接
                        Elements xunleilinks = doc.select("ul.plau-ul-list> li.zy");
                        ArrayList<Source> sources = new ArrayList<>();
                        for (Element xunleiLink : xunleilinks) {
                            Source source = new Source();
                            source.link = xunleiLink.select("a").attr("href");
                            source.name = xunleiLink.select("a").text();
                            sources.add(source);
                            Log.d("tag", "link" + source.name);
                        }
                        detail.xunleiLink = sources;
                        // On first run only, the "fshenji" online parameter is parsed into an
                        // Update and its two flags are stored in SPUtils. This happens on the IO
                        // thread before the result is delivered, so initData already sees the new
                        // shenhe flag.
                        if (isFirst) {
                            String value = OnlineConfigAgent.getInstance().getConfigParams(DetailActivity.this, "fshenji");
                            KLog.d("value:" + value);
                            // With an empty value, the first-time flag is left set, so the next
                            // detail page tries again.
                            if (value == null || value.equals("")) {
                                return detail;
                            }
                            Update fshenji = (Update) DataFactory.getInstanceByJson(Update.class, value);
                            if (fshenji != null) {
                                SPUtils.setShowThird(fshenji.isIsShow());
                                SPUtils.setShenhe(fshenji.isShenhe());
                                // The first-time flag is cleared only after a value parses to a
                                // non-null Update.
                                SettingUtil.getInstance().setIsFirstTime(false);
                            }
                        }
                        return detail;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Detail>() {
                    @Override
                    public void accept(Detail detail) {
                        LoadingDialog.cancelDialogForLoading();
                        // The field is assigned before initData, so the collect methods and the
                        // menu work from this point on.
                        DetailActivity.this.detail = detail;
                        initData(detail);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        LoadingDialog.cancelDialogForLoading();
                        ErrorAction.print(throwable);
                        // After a failure, detail stays null, the views keep their layout
                        // defaults, and collect taps do nothing.
                        Toast.makeText(DetailActivity.this, R.string.loading_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 展示视频详情
     *
     * @param detail
     */
    final void initData(Detail detail) {
        toolbarDoubanDetail.setTitle(detail.name);
        toolbarDoubanDetail.setSubtitleTextColor(Color.WHITE);
        ImageLoader.setImgHeaderBg(detail.url, ivBaseTitlebarBg, this);
        ImageLoader.loadMovieTopImg(ivOnePhoto, detail.url);
        tvFormerly.setText(detail.state);
        tvDirector.setText(detail.director);
        tvOneRatingNumber.setText(detail.actor);
        tvOneGenres.setText(detail.category);
        tvOneDay.setText(detail.update);
        tvOneCity.setText(detail.address);
        // The shenhe flag decides the tab set. When true, the tabs are episodes, downloads and
        // description. When false, only the description tab is shown.
        if (SPUtils.getShenhe()) {
            titleList.add("剧集");
            fragmentList.add(VideoListFragment.newInstance(detail.videoLink, detail.name, detail.notice));
            titleList.add("下载");
            fragmentList.add(XunLeiFragment.newInstance(detail.xunleiLink, detail.name));
        }
        titleList.add("简介");
        fragmentList.add(VideoDesFragment.newInstance(detail.des));
        // The adapter is built only after both lists are filled. The TabLayout, already wired to
        // this pager, takes its tab titles from the adapter.
        adapter = new BasePagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
    }

    private ViewPager viewPager;
    Toolbar toolbarDoubanDetail;

    /**
     * Makes the toolbar the support action bar, hides its display title, shows the back icon, and
     * routes navigation clicks to onBackPressed.
     */
    private void initToolBar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        toolbar.setTitle(title);
        toolbar.inflateMenu(R.menu.menu_collcet);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.mipmap.icon_back);
        }
        toolbar.setTitleTextColor(Color.WHITE);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitleTextAppearance(this, R.style.ToolBar_Title);
        toolbar.setSubtitleTextAppearance(this, R.style.Toolbar_SubTitle);
        // Asks the framework to prepare the options menu again, so that onPrepareOptionsMenu can
        // set the collect icon from the database.
        invalidateOptionsMenu();
    }

    private void initViews() {
        final AppBarLayout abl = (AppBarLayout) findViewById(R.id.appbar_movie_top_child);
        ivBaseTitlebarBg = (ImageView) findViewById(R.id.img_item_bg);
        ivOnePhoto = (ImageView) findViewById(R.id.iv_one_photo);
        tvOneRatingNumber = (TextView) findViewById(R.id.tv_one_rating_number);
        tvOneGenres = (TextView) findViewById(R.id.tv_one_genres);
        tvOneDay = (TextView) findViewById(R.id.tv_one_day);
        tvOneCity = (TextView) findViewById(R.id.tv_one_city);
        tvFormerly = (TextView) findViewById(R.id.tv_formerly);
        tvDirector = (TextView) findViewById(R.id.tv_director);
        toolbarDoubanDetail = (Toolbar) findViewById(R.id.toolbar_douban_detail);
        initToolBar(toolbarDoubanDetail, "");
        // While the app bar's bottom is still below the toolbar's bottom, the header is partly
        // visible and the toolbar stays translucent. Once the bar collapses to the toolbar, it
        // takes the primary colour.
        abl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (abl.getBottom() > toolbarDoubanDetail.getBottom()) {
                    toolbarDoubanDetail.setBackgroundColor(getResources().getColor(R.color.translucent));
                } else {
                    toolbarDoubanDetail.setBackgroundResource(R.color.colorPrimary);
                }
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout_news);
        viewPager = (ViewPager) findViewById(R.id.view_pager_news);
        // The tabs are linked before the pager has an adapter, and initData supplies one later.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Stores the loaded detail in the collect table under videoLink. It does nothing before the
     * fetch succeeds.
     */
    public void addCollect() {
        if (detail != null) {
            collectDao.add(detail, videoLink);
        }
    }

    /**
     * Records the loaded detail in play history under videoLink. It is public so that other
     * classes holding this activity can call it, and it does nothing before the fetch succeeds.
     */
    public void addPlayHistory() {
        if (detail != null) {
            dao.add(detail, videoLink);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_collcet, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog if the activity is destroyed while the request is still
        // running.
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Taps before the detail has loaded are ignored. After that, each tap flips isCollected,
        // swaps the icon, and adds or deletes the record.
        if (id == R.id.action_collect && detail != null) {
            if (isCollected) {
                isCollected = false;
                item.setIcon(R.mipmap.video_collect);
                removeCollect();
            } else {
                isCollected = true;
                item.setIcon(R.mipmap.video_collected);
                addCollect();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared. It only ever sets the collected state and never
        // clears it, so only a tap clears it.
        if (collectDao.queryIsExist(videoLink)) {
            isCollected = true;
            MenuItem collectItem = menu.findItem(R.id.action_collect);
            collectItem.setIcon(R.mipmap.video_collected);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (toolbarDoubanDetail != null) {
            // On resume the toolbar is reset to translucent whatever the app bar's position, until
            // the offset listener runs again.
            toolbarDoubanDetail.setBackgroundColor(getResources().getColor(R.color.translucent));

        }
    }

    /**
     * Deletes the collect record by videoLink alone, but only once a detail has been loaded.
     */
    public void removeCollect() {
        if (detail != null) {
            collectDao.delete(videoLink);
        }
    }
}
