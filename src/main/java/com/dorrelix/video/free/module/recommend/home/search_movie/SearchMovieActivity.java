/*
 * Lists movies that match four filters (type, nation, period and sort) in a three-column grid that
 * loads page after page. The filters start from the launch extras, with missing ones set to 全部.
 * The presenter fills the tag rows later, and each row selects the tag equal to its current
 * filter. Choosing any tag overwrites one filter and reloads from page 1, while scrolling to the
 * end asks for the next page only when canLoadMore is set. addClassifySearchData is the only place
 * that sets canLoadMore back to true.
 */
package com.dorrelix.video.free.module.recommend.home.search_movie;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrelix.video.free.InitApp;
import com.dorrelix.video.free.adapter.base.TagAdapter;
import com.dorrelix.video.free.module.recommend.home.findmovie.base.BaseMVPActivity;
import com.dorrelix.video.free.module.recommend.home.findmovie.bean.MovieTypeBean;
import com.dorrelix.video.free.util.DisplayUtil;
import com.dorrelix.video.free.util.OnLoadMoreListener;
import com.dorrelix.video.free.widget.decoration.GridSpacingItemDecoration;
import com.dorrelix.video.free.widget.tag.FlowTagLayout;
import com.dorrelix.video.free.widget.tag.OnTagSelectListener;
import com.zhongqi.fvideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类搜索：类型、地区、年代、排序四组标签筛选影视
 */
public class SearchMovieActivity extends BaseMVPActivity<SearchMovieMVPPresenter> implements SearchMovieContract.ISearchMovieView {

    /**
     * Shown as the first tag of the type, nation and period rows, and also the starting sort
     * value.
     */
    private static final String ALL = "全部";

    private FlowTagLayout mTypeFt;
    private FlowTagLayout mNationFt;
    private FlowTagLayout mPeriodFt;
    private FlowTagLayout mSortFt;
    private TagAdapter<String> mTypeAdapter;
    private TagAdapter<String> mNationAdapter;
    private TagAdapter<String> mPeriodAdapter;
    private TagAdapter<String> mSortAdapter;
    private RecyclerView mRv;
    private ProgressBar mLoadingPb;
    private TextView mErrorTv;
    private ClassifySearchListAdapter mAdapter;

    /**
     * Current filter values, sent with every request; none is null after initEventAndData.
     */
    private String type;
    private String nation;
    private String period;
    private String sort = ALL;
    /**
     * Page of the last request, counted from 1; loadFirstPage resets it to 1.
     */
    private int page = 1;
    /**
     * False while a request is out or after an empty page, which stops scroll events from asking
     * twice for the same page.
     */
    private boolean canLoadMore;

    /**
     * The extras preselect a tag in their row; null stands for 全部.
     */
    public static void launch(String type, String nation, String period) {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, SearchMovieActivity.class)
                .putExtra("type", type)
                .putExtra("nation", nation)
                .putExtra("period", period)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_movie;
    }

    @Override
    protected SearchMovieMVPPresenter getPresenter() {
        return new SearchMovieMVPPresenter(this, this);
    }

    @Override
    protected void initEventAndData() {
        initToolBar((Toolbar) findViewById(R.id.toolbar), true, getString(R.string.search_movie_title));
        Intent intent = getIntent();
        type = valueOrAll(intent.getStringExtra("type"));
        nation = valueOrAll(intent.getStringExtra("nation"));
        period = valueOrAll(intent.getStringExtra("period"));

        mTypeFt = (FlowTagLayout) findViewById(R.id.search_movie_type_ft);
        mNationFt = (FlowTagLayout) findViewById(R.id.search_movie_nation_ft);
        mPeriodFt = (FlowTagLayout) findViewById(R.id.search_movie_period_ft);
        mSortFt = (FlowTagLayout) findViewById(R.id.search_movie_sort_ft);
        mTypeAdapter = initTagLayout(mTypeFt);
        mNationAdapter = initTagLayout(mNationFt);
        mPeriodAdapter = initTagLayout(mPeriodFt);
        mSortAdapter = initTagLayout(mSortFt);

        mLoadingPb = (ProgressBar) findViewById(R.id.search_movie_loading_pb);
        mErrorTv = (TextView) findViewById(R.id.search_movie_error_tv);
        mRv = (RecyclerView) findViewById(R.id.search_movie_rv);
        // Three columns spaced by 4dp. At density 2.0, dip2px gives (int)(4*2.0+0.5) = 8 px.
        mRv.setLayoutManager(new GridLayoutManager(this, 3));
        mRv.addItemDecoration(new GridSpacingItemDecoration(DisplayUtil.dip2px(this, 4)));
        // Must be created before loadFirstPage, which clears this adapter.
        mAdapter = new ClassifySearchListAdapter();
        mRv.setAdapter(mAdapter);
        mRv.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (canLoadMore) {
                    canLoadMore = false;
                    // Example: after page 1 returned items, reaching the end requests page 2. If
                    // page 2 is empty, canLoadMore stays false and no page 3 is asked for until a
                    // filter changes.
                    page++;
                    // The arguments map type to classify, nation to area and period to year, in
                    // the contract's order.
                    mPresenter.getClassifySearchList(type, page, nation, sort, period);
                }
            }
        });

        // The tag rows and the first page are requested side by side; once the rows arrive, they
        // show the launch filters as selected.
        mPresenter.getMovieTypeList();
        loadFirstPage();
    }

    private String valueOrAll(String value) {
        return value == null ? ALL : value;
    }

    private TagAdapter<String> initTagLayout(FlowTagLayout flowTagLayout) {
        TagAdapter<String> tagAdapter = new TagAdapter<>(this);
        flowTagLayout.setAdapter(tagAdapter);
        flowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        flowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    // The selected tag becomes the filter value exactly as shown, so 全部 is sent as
                    // a value too.
                    String tag = parent.getAdapter().getItem(selectedList.get(0)).toString();
                    if (parent == mTypeFt) {
                        type = tag;
                    } else if (parent == mNationFt) {
                        nation = tag;
                    } else if (parent == mPeriodFt) {
                        period = tag;
                    } else {
                        sort = tag;
                    }
                    // Every change restarts from page 1 with an emptied list.
                    loadFirstPage();
                }
            }
        });
        return tagAdapter;
    }

    /**
     * 筛选条件改变后从第一页重新加载
     */
    private void loadFirstPage() {
        page = 1;
        // Blocks paging until the first page arrives.
        canLoadMore = false;
        // The grid empties right away, so old results never stay on screen under new filters.
        mAdapter.setNewData(new ArrayList<ClassifySearchBean.ListBean>());
        mPresenter.getClassifySearchList(type, page, nation, sort, period);
    }

    /**
     * Fills a tag row and selects the row's current value, or its first tag when the value is
     * not in the row.
     */
    private void setTags(FlowTagLayout flowTagLayout, TagAdapter<String> tagAdapter, List<String> tags, String selected) {
        tagAdapter.onlyAddAll(tags);
        // Example: tags [全部, 动作, 喜剧] with selected 喜剧 select index 2. A value not in the list
        // gives -1 and selects index 0.
        int index = tags.indexOf(selected);
        flowTagLayout.setSelectTag(index < 0 ? 0 : index);
    }

    /**
     * 全部 goes first, as the presenter leaves it out.
     */
    private List<String> tagNamesWithAll(List<MovieTypeBean.DataBean.TagListBean> list) {
        List<String> tags = MovieTypeBean.DataBean.TagListBean.names(list);
        // names returns a new list, so inserting here changes nothing else.
        tags.add(0, ALL);
        return tags;
    }

    @Override
    public void addClassifySearchData(List<ClassifySearchBean.ListBean> list) {
        if (page == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // An empty page ends the paging.
        canLoadMore = list.size() > 0;
    }

    @Override
    public void addMovieType(List<MovieTypeBean.DataBean.TagListBean> list) {
        setTags(mTypeFt, mTypeAdapter, tagNamesWithAll(list), type);
    }

    @Override
    public void addMovieNation(List<MovieTypeBean.DataBean.TagListBean> list) {
        setTags(mNationFt, mNationAdapter, tagNamesWithAll(list), nation);
    }

    @Override
    public void addMoviePeriod(List<MovieTypeBean.DataBean.TagListBean> list) {
        setTags(mPeriodFt, mPeriodAdapter, tagNamesWithAll(list), period);
    }

    @Override
    public void addMoviePoint(List<MovieTypeBean.DataBean.TagListBean> list) {
        // Sort tags get no 全部; when sort is not among them, the first tag is shown as selected.
        setTags(mSortFt, mSortAdapter, MovieTypeBean.DataBean.TagListBean.names(list), sort);
    }

    @Override
    public void showContent() {
        mLoadingPb.setVisibility(View.GONE);
        mErrorTv.setVisibility(View.GONE);
        mRv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // The grid keeps its visibility while loading.
        mErrorTv.setVisibility(View.GONE);
        mLoadingPb.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        mLoadingPb.setVisibility(View.GONE);
        // The grid is hidden behind the message; a later showContent restores it.
        mRv.setVisibility(View.GONE);
        mErrorTv.setText(msg);
        mErrorTv.setVisibility(View.VISIBLE);
    }
}
