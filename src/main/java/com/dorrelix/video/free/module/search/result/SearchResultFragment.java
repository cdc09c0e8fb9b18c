/*
 * Lists search results for one query, with an AdBean row ahead of the movies. initView reads the
 * query and builds the adapter, so it must run before initData, which starts the first load.
 * onSetAdapter rebuilds the rows from the presenter's accumulated list and reopens paging only
 * after a full page.
 */
package com.dorrelix.video.free.module.search.result;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dorrelix.video.free.Register;
import com.dorrelix.video.free.bean.AdBean;
import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.module.base.BaseListFragment;
import com.dorrelix.video.free.util.OnLoadMoreListener;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SearchResultFragment extends BaseListFragment<ISearchResult.Presenter> implements ISearchResult.View {
    Items items = new Items();
    private String query;

    @Override
    public void fetchData() {

    }

    public static SearchResultFragment newInstance(String query) {
        //新建一个Bundle对象
        Bundle bundle = new Bundle();
        //为Bundle设置参数
        bundle.putString("queryAll", query);
        SearchResultFragment fragment = new SearchResultFragment();
        //为Fragment设置参数
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        onLoadData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The query is read here because both the adapter registration below and the later
        // onLoadData call depend on it.
        query = getArguments().getString("queryAll");
        adapter = new MultiTypeAdapter(items);
        Register.registerSearchItem(adapter, query);
        recyclerView.setAdapter(adapter);
        //设置监听
        canLoadMore = false;
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (canLoadMore) {
                    canLoadMore = false;
                    presenter.doLoadMoreData();
                }
            }
        });
    }

    @Override
    public void onLoadData() {
        onShowLoading();
        presenter.doLoadData(query);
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
        // Pages are taken to hold 5 results, so type is 5 only for a multiple of 5. For example,
        // 10 gives 0 and type 5, so another page may exist. A total of 12 gives 2 and type 3,
        // which ends paging.
        int type = 5 - movies.size() % 5;
        if (type == 5) {
            canLoadMore = true;
        } else {
            canLoadMore = false;
        }
        items.clear();
        // The ad row always comes first, so the first movie sits at adapter position 1.
        items.add(new AdBean());
        for (Movie movie : movies) {
            items.add(movie);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(ISearchResult.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new SearchResultPresenter(this);
        }
    }
}
