/*
 * Declares the contract between the search result fragment and its presenter. It has the same
 * shape as the video list contract, with loading driven by a single search key.
 */
package com.dorrelix.video.free.module.search.result;

import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.module.base.IBaseListView;
import com.dorrelix.video.free.module.base.IBasePresenter;

import java.util.List;

interface ISearchResult {
    interface Presenter extends IBasePresenter{
        void doLoadData(String... strs);

        void doLoadMoreData();

        void doSetAdapter(List<Movie> list);

        void doShowNoMore();
    }
    interface View extends IBaseListView<Presenter>{
        void onLoadData();
    }
}
