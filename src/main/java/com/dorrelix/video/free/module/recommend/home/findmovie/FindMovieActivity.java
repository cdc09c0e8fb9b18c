/*
 * Builds the find-movie page from three parts: three single-choice tag rows, a strip of banner
 * images and ad slots, and award-winning movies grouped under award headers. initEventAndData
 * binds the views and then asks the presenter for data once. The presenter fills each part through
 * the add methods and switches between loading, content and error with the show methods. A tapped
 * tag leaves this page and opens the classify search with that tag set in the matching filter.
 */
package com.dorrelix.video.free.module.recommend.home.findmovie;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrelix.video.free.InitApp;
import com.dorrelix.video.free.adapter.base.TagAdapter;
import com.dorrelix.video.free.bean.Expand;
import com.dorrelix.video.free.module.detail.DetailActivity;
import com.dorrelix.video.free.module.h5webview.H5WebViewActivity;
import com.dorrelix.video.free.module.recommend.home.findmovie.awards_movie.bean.AwardsSection;
import com.dorrelix.video.free.module.recommend.home.findmovie.base.BaseMVPActivity;
import com.dorrelix.video.free.module.recommend.home.findmovie.bean.AwardsMovieBean;
import com.dorrelix.video.free.module.recommend.home.findmovie.bean.MovieTypeBean;
import com.dorrelix.video.free.module.recommend.home.search_movie.SearchMovieActivity;
import com.dorrelix.video.free.util.AdUtil;
import com.dorrelix.video.free.util.ImageLoader;
import com.dorrelix.video.free.widget.tag.FlowTagLayout;
import com.dorrelix.video.free.widget.tag.OnTagSelectListener;
import com.zhongqi.fvideo.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kr.docs.smartad.SmartAdBanner;

/**
 * 找电影：影视标签、推荐入口和获奖电影
 */
public class FindMovieActivity extends BaseMVPActivity<FindMovieMVPPresenter> implements FindMovieContract.IFindMovieView {

    /**
     * The three tag rows. The shared select listener tells them apart by reference, so each field
     * must be assigned before its initTagLayout call.
     */
    private FlowTagLayout mTypeFt;
    private FlowTagLayout mNationFt;
    private FlowTagLayout mPeriodFt;
    private TagAdapter<String> mTypeAdapter;
    private TagAdapter<String> mNationAdapter;
    private TagAdapter<String> mPeriodAdapter;
    private LinearLayout mExpandLl;
    private LinearLayout mAwardsLl;
    /**
     * Container of the filled-in content. showError hides it, showContent shows it again, and
     * showLoading leaves it as it is.
     */
    private View mContentView;
    private ProgressBar mLoadingPb;
    private TextView mErrorTv;

    /**
     * Uses the application context, hence FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch() {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, FindMovieActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_movie;
    }

    @Override
    protected FindMovieMVPPresenter getPresenter() {
        return new FindMovieMVPPresenter(this, this);
    }

    @Override
    protected void initEventAndData() {
        initToolBar((Toolbar) findViewById(R.id.toolbar), true, getString(R.string.find_movie_title));
        mTypeFt = (FlowTagLayout) findViewById(R.id.find_movie_type_ft);
        mNationFt = (FlowTagLayout) findViewById(R.id.find_movie_nation_ft);
        mPeriodFt = (FlowTagLayout) findViewById(R.id.find_movie_period_ft);
        mTypeAdapter = initTagLayout(mTypeFt);
        mNationAdapter = initTagLayout(mNationFt);
        mPeriodAdapter = initTagLayout(mPeriodFt);
        mExpandLl = (LinearLayout) findViewById(R.id.find_movie_expand_ll);
        mAwardsLl = (LinearLayout) findViewById(R.id.find_movie_awards_ll);
        mContentView = findViewById(R.id.find_movie_content);
        mLoadingPb = (ProgressBar) findViewById(R.id.find_movie_loading_pb);
        mErrorTv = (TextView) findViewById(R.id.find_movie_error_tv);

        // The request comes last, after every view field is set, because the add and show
        // callbacks write to these fields.
        mPresenter.getFindMovieData();
    }

    /**
     * Tapping a tag opens the classify search with that tag chosen in its row.
     */
    private TagAdapter<String> initTagLayout(FlowTagLayout flowTagLayout) {
        TagAdapter<String> tagAdapter = new TagAdapter<>(this);
        flowTagLayout.setAdapter(tagAdapter);
        // Single-choice mode, so the listener reads only the first index of selectedList.
        flowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        flowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // A null or empty selection opens nothing.
                if (selectedList != null && selectedList.size() > 0) {
                    String tag = parent.getAdapter().getItem(selectedList.get(0)).toString();
                    // The row decides which search argument gets the tag, and the other two stay
                    // null; SearchMovieActivity turns null into 全部. Example: a tag in the nation
                    // row calls launch(null, tag, null).
                    if (parent == mTypeFt) {
                        SearchMovieActivity.launch(tag, null, null);
                    } else if (parent == mNationFt) {
                        SearchMovieActivity.launch(null, tag, null);
                    } else {
                        SearchMovieActivity.launch(null, null, tag);
                    }
                }
            }
        });
        return tagAdapter;
    }

    @Override
    public void addMovieType(List<MovieTypeBean.DataBean.TagListBean> list) {
        // Only the labels are used, and no 全部 entry is added, unlike the rows of the classify
        // search.
        mTypeAdapter.onlyAddAll(MovieTypeBean.DataBean.TagListBean.names(list));
    }

    @Override
    public void addMovieNation(List<MovieTypeBean.DataBean.TagListBean> list) {
        mNationAdapter.onlyAddAll(MovieTypeBean.DataBean.TagListBean.names(list));
    }

    @Override
    public void addMoviePeriod(List<MovieTypeBean.DataBean.TagListBean> list) {
        mPeriodAdapter.onlyAddAll(MovieTypeBean.DataBean.TagListBean.names(list));
    }

    /**
     * Groups the movies by award: one header per award, then its movies.
     */
    @Override
    public void addAwardsMovie(List<AwardsMovieBean.DataBean> list) {
        // LinkedHashMap keeps the awards in the order they first appear. Example: [A:m1, B:m2,
        // A:m3] becomes A, m1, m3, B, m2, so the movies of one award are gathered even when the
        // list interleaves them.
        Map<String, List<AwardsMovieBean.DataBean>> awards = new LinkedHashMap<>();
        for (AwardsMovieBean.DataBean bean : list) {
            List<AwardsMovieBean.DataBean> movies = awards.get(bean.getAward());
            if (movies == null) {
                movies = new ArrayList<>();
                awards.put(bean.getAward(), movies);
            }
            movies.add(bean);
        }
        // Flattened into headers and movies so that one pass below can inflate the rows in display
        // order.
        List<AwardsSection> sections = new ArrayList<>();
        for (Map.Entry<String, List<AwardsMovieBean.DataBean>> entry : awards.entrySet()) {
            sections.add(new AwardsSection(true, entry.getKey()));
            for (AwardsMovieBean.DataBean bean : entry.getValue()) {
                sections.add(new AwardsSection(bean));
            }
        }

        // Cleared first so that a repeated call replaces the section instead of appending to it.
        mAwardsLl.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (AwardsSection section : sections) {
            if (section.isHeader) {
                // Inflated with the container as parent but not attached, so the item's layout
                // params are kept; addView then attaches it once.
                TextView header = (TextView) inflater.inflate(R.layout.item_find_awards_header, mAwardsLl, false);
                header.setText(section.header);
                mAwardsLl.addView(header);
            } else {
                // Final copy for the click listener, which opens the detail page with this movie's
                // link.
                final AwardsMovieBean.DataBean bean = section.t;
                View row = inflater.inflate(R.layout.item_find_awards_movie, mAwardsLl, false);
                ImageLoader.loadCenterCrop(this, bean.getImg(), (ImageView) row.findViewById(R.id.item_find_awards_img), R.mipmap.movie_item_img_holder);
                ((TextView) row.findViewById(R.id.item_find_awards_name)).setText(bean.getName());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(FindMovieActivity.this, DetailActivity.class).putExtra("url", bean.getLink()));
                    }
                });
                mAwardsLl.addView(row);
            }
        }
    }

    /**
     * Each call brings the whole list, so the rows are rebuilt. The blank Expand is the ad slot.
     */
    @Override
    public void addAd(List<Expand> list) {
        mExpandLl.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final Expand expand : list) {
            if (expand.data == null) {
                View ad = inflater.inflate(R.layout.ad_item, mExpandLl, false);
                AdUtil.showBanner((SmartAdBanner) ad.findViewById(R.id.adSmall));
                mExpandLl.addView(ad);
            } else {
                ImageView image = (ImageView) inflater.inflate(R.layout.item_find_expand, mExpandLl, false);
                ImageLoader.loadCenterCrop(this, expand.imgurl, image, R.mipmap.movie_item_img_holder);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The page opens with the entry's data and type; imgurl is used only for
                        // the picture.
                        H5WebViewActivity.launch(expand.data, expand.type);
                    }
                });
                mExpandLl.addView(image);
            }
        }
    }

    @Override
    public void showContent() {
        // Hides both loading and error so that only one state is visible.
        mLoadingPb.setVisibility(View.GONE);
        mErrorTv.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // The content view keeps its visibility, so content already shown stays visible while
        // loading.
        mErrorTv.setVisibility(View.GONE);
        mLoadingPb.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        // Content is hidden so the message stands alone; a later showContent brings it back.
        mLoadingPb.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        mErrorTv.setText(msg);
        mErrorTv.setVisibility(View.VISIBLE);
    }
}
