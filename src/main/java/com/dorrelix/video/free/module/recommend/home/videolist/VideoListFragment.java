/*
 * Shows a three-column grid of Movie items for one category path. initData reads the path, fixes
 * the sort type and asks the presenter for the first page. Each onSetAdapter call receives the
 * whole accumulated list and rebuilds the rows. A scroll listener requests the next page only
 * while canLoadMore is true.
 */
package com.dorrelix.video.free.module.recommend.home.videolist;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;

import com.dorrelix.video.free.Register;
import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.module.base.BaseListFragment;
import com.dorrelix.video.free.util.OnLoadMoreListener;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class VideoListFragment extends BaseListFragment<VideoListComment.Presenter> implements VideoListComment.View {
    /**
     * Backing list for the MultiTypeAdapter; it is cleared and refilled on every onSetAdapter
     * call.
     */
    Items items = new Items();
    private String type, query;

    @Override
    public void fetchData() {

    }

    public static VideoListFragment newInstance(String query) {
        //新建一个Bundle对象
        Bundle bundle = new Bundle();
        //为Bundle设置参数
        bundle.putString("path", query);
        VideoListFragment fragment = new VideoListFragment();
        //为Fragment设置参数
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        query = getArguments().getString("path");
        // The sort type is fixed and goes to the presenter as the second load argument.
        type = "hits";
        onLoadData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        adapter = new MultiTypeAdapter(items);
        Register.registerAllItem(adapter);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //设置监听
        canLoadMore = false;
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (canLoadMore) {
                    // Clearing the flag before the request stops further scroll callbacks from
                    // asking for the same page again. It becomes true again only after a full page
                    // arrives.
                    canLoadMore = false;
                    presenter.doLoadMoreData();
                }
            }
        });
    }

    @Override
    public void onLoadData() {
        onShowLoading();
        presenter.doLoadData(query, type);
    }

    @Override
    public void onRefresh() {
        recyclerView.smoothScrollToPosition(0);
        presenter.doRefresh();
    }

    @Override
    public void onSetAdapter(Object data) {
        ArrayList<Movie> movies = (ArrayList<Movie>) data;
        Log.d("11", "size:" + movies.size());
        // Pages are taken to hold 24 entries, so missing is 24 only for a whole multiple of 24.
        // For example, 48 gives 48 % 24 = 0 and missing 24, so paging stays open. A total of 30
        // gives 6 and missing 18, so paging stops.
        int missing = 24 - movies.size() % 24;
        if (missing == 24) {
            canLoadMore = true;
        } else {
            canLoadMore = false;
        }
        items.clear();
        for (Movie movie : movies) {
            items.add(movie);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(VideoListComment.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new VideoListPresenter(this);
        }
    }
}
