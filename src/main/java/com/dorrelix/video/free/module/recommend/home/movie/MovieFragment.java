/*
 * Shows one category page of movies or TV as a three-column grid. The flag given to getInstance
 * selects the page. setPresenter reads that flag through initData and builds a MoviePresenter.
 * fetchData shows the loader and asks the presenter to refresh, and the presenter calls back
 * onSetAdapter with a VideoBean, which is flattened into the shared items list. The banner binder
 * is paused and restarted along with the fragment's lifecycle.
 */
package com.dorrelix.video.free.module.recommend.home.movie;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.dorrelix.video.free.Register;
import com.dorrelix.video.free.api.IHome;
import com.dorrelix.video.free.bean.AdBean;
import com.dorrelix.video.free.bean.Category;
import com.dorrelix.video.free.bean.CategoryMore;
import com.dorrelix.video.free.bean.More;
import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.bean.VideoBean;
import com.dorrelix.video.free.binder.home.BannerViewBinder;
import com.dorrelix.video.free.module.base.BaseListFragment;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;


/**
 * 视频详细列表 电影、电视
 **/

public class MovieFragment extends BaseListFragment<MovieComment.Presenter> implements MovieComment.View {

    /**
     * Backing list shared by the adapter and the span lookup. onSetAdapter clears and refills this
     * same instance, so positions passed to getSpanSize index the rows the adapter shows.
     */
    Items items = new Items();

    /**
     * Page selector read from the arguments. It holds a real value only after initData runs, which
     * setPresenter does before creating the presenter.
     */
    private int flag;
    private static final int SPAN_COUNT = 3;
    private BannerViewBinder mBannerBinder;


    /**
     * 根据不同的类型获取不同的类别
     *
     * @param flag 视频类型
     * @return fragment
     */
    public static MovieFragment getInstance(int flag) {
        MovieFragment fragment = new MovieFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void fetchData() {
        super.fetchData();
        onLoadData();
    }

    @Override
    protected void initData() {
        // The arguments exist only when the fragment was built through getInstance, and the key
        // must match the one written there.
        flag = getArguments().getInt("flag");
    }

    @Override
    protected void initView(android.view.View view) {
        super.initView(view);
        adapter = new MultiTypeAdapter(items);
        mBannerBinder = new BannerViewBinder();
        // 注册item类型
        Register.registerHomeItem(adapter, mBannerBinder);
        // Every row that is not a Movie (the VideoBean row, the ad, category headings and More
        // links) spans all 3 columns, while each Movie takes 1, so movies fill the grid three per
        // row.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (!(items.get(position) instanceof Movie)) {
                    return SPAN_COUNT;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadData() {
        // The loader stays visible until the presenter calls onHideLoading, which it does on
        // success, on no data and on error.
        onShowLoading();
        presenter.doRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The binder is created in initView, so these null checks cover lifecycle calls that
        // arrive before the view exists.
        if (mBannerBinder != null) {
            mBannerBinder.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBannerBinder != null) {
            mBannerBinder.bannerStart();
        }
    }

    @Override
    public void onSetAdapter(Object t) {
        // The cast holds for the VideoBean that the presenter passes. Rows go in this order: the
        // VideoBean itself, an empty AdBean, then for each category a heading, its movies and a
        // More link. For example, two categories with 6 and 3 movies give 2 + (1+6+1) + (1+3+1) =
        // 15 rows.
        VideoBean videoBean = (VideoBean) t;
        items.clear();
        items.add(videoBean);
        AdBean adBean = new AdBean();
        items.add(adBean);
        // 遍历添加至列表
        for (Category category : videoBean.categories) {
            CategoryMore categoryMore = new CategoryMore(
                    category.category,
                    category.categoryUrl
            );
            items.add(categoryMore);
            for (Movie item : category.movies) {
                items.add(item);
            }
            // The More link gets an absolute address made of IHome.HOST followed by the category's
            // relative categoryUrl. The heading keeps the relative URL.
            More more = new More(IHome.HOST + category.categoryUrl,
                    category.category
            );
            items.add(more);
        }
        adapter.setItems(items);
        // The whole list was replaced, so every row is redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(MovieComment.Presenter presenter) {
        // A presenter is created here only when the one passed in is null. initData must run first
        // so that flag is set before MoviePresenter maps it to a path.
        if (presenter == null) {
            initData();
            this.presenter = new MoviePresenter(this, flag);
        }
    }


}
