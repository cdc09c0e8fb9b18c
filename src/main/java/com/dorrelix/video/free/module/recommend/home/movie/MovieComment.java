/*
 * Defines the contract between the movie list screen and its presenter: the presenter hands a
 * parsed VideoBean to the view or reports that there is no data, and the view starts each load.
 */
package com.dorrelix.video.free.module.recommend.home.movie;

import com.dorrelix.video.free.bean.VideoBean;
import com.dorrelix.video.free.module.base.IBaseListView;
import com.dorrelix.video.free.module.base.IBasePresenter;

public class MovieComment {

    interface Presenter extends IBasePresenter {

        /**
         * 设置适配器
         *
         * @param t 传入的实体类
         */
        void onSetAdapter(VideoBean t);


        void doShowNoMore();

    }

    interface View extends IBaseListView<Presenter> {

        void onLoadData();

    }
}
