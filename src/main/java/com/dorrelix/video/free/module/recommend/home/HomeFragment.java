/*
 * Shows the home tab as a three-column grid: a single shared fragment gets an IHomePresenter
 * through setPresenter(), asks it to refresh when data is fetched, and receives a VideoBean back
 * through onSetAdapter(). That method flattens the result into one items list holding the banner
 * entry, an ad, then each category's header, movies and footer. A span lookup lets movies take one
 * column while every other entry fills a whole row, and the banner binder is paused and restarted
 * with the fragment's lifecycle.
 */
package com.dorrelix.video.free.module.recommend.home;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.dorrelix.video.free.Register;
import com.dorrelix.video.free.bean.AdBean;
import com.dorrelix.video.free.bean.Category;
import com.dorrelix.video.free.bean.CategoryMore;
import com.dorrelix.video.free.bean.More;
import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.bean.VideoBean;
import com.dorrelix.video.free.binder.home.BannerViewBinder;
import com.dorrelix.video.free.module.base.BaseListFragment;
import com.dorrelix.video.free.util.DisplayUtil;
import com.dorrelix.video.free.widget.decoration.GridSpacingItemDecoration;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;


public class HomeFragment extends BaseListFragment<IHomeComment.Presenter> implements IHomeComment.View {

    private static HomeFragment instance;
    private static final int SPAN_COUNT = 3;
    private BannerViewBinder mBannerBinder;

    public static HomeFragment getInstance() {
        if (instance == null) {
            instance = new HomeFragment();
        }
        return instance;
    }

    Items items;

    public HomeFragment() {
        items = new Items();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The adapter wraps the items field built in the constructor, so onSetAdapter() can refill
        // that list and just notify.
        adapter = new MultiTypeAdapter(items);

        mBannerBinder = new BannerViewBinder();
        Register.registerHome1Item(adapter, mBannerBinder);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With three columns, a category of six movies fills two rows, while headers,
                // footers, the banner and the ad each take a full row.
                if (items.get(position) instanceof Movie) {
                    return 1;
                } else {
                    return SPAN_COUNT;  // 3则是独占一行
                }
            }
        });
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(DisplayUtil.dip2px(getActivity(), 4)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setPresenter(IHomeComment.Presenter homeTagPresenter) {
        // The presenter is built only when null is passed in; the argument itself is not stored.
        if (homeTagPresenter == null) {
            presenter = new IHomePresenter(this);
        }
    }

    @Override
    public void fetchData() {
        super.fetchData();
        onLoadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The binder exists only after initView(), so lifecycle calls before that are skipped.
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
    public void onLoadData() {
        // Shows the loading state first; the presenter hides it again once a result, an empty page
        // or an error comes back.
        onShowLoading();
        presenter.doRefresh();
    }


    @Override
    public void onSetAdapter(Object datas) {
        VideoBean videoBean = (VideoBean) datas;
        items.clear();
        items.add(videoBean);

        AdBean adBean = new AdBean();
        items.add(adBean);

        // For example, two categories of six movies each give 1 + 1 + 2 × (1 + 6 + 1) = 18 items.
        for (Category category : videoBean.categories) {
            CategoryMore categoryMore = new CategoryMore(category.category, category.categoryUrl);
            items.add(categoryMore);
            for (Movie movie : category.movies) {
                items.add(movie);
            }
            More more = new More(category.categoryUrl, category.category);
            items.add(more);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

}
