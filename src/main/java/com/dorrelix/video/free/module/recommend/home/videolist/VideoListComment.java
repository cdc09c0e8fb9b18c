/*
 * Groups the contract between the video list fragment and its presenter. The view asks for pages
 * through the presenter, and the presenter sends results back through the view methods inherited
 * from the base list interface.
 */
package com.dorrelix.video.free.module.recommend.home.videolist;

import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.module.base.IBaseListView;
import com.dorrelix.video.free.module.base.IBasePresenter;

import java.util.List;

public class VideoListComment {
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
