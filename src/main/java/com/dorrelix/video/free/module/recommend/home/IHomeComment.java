/*
 * Defines the contract between the home list fragment and its presenter, which loads the page and
 * reports data, an empty page or errors back.
 */
package com.dorrelix.video.free.module.recommend.home;

import com.dorrelix.video.free.bean.VideoBean;
import com.dorrelix.video.free.module.base.IBaseListView;
import com.dorrelix.video.free.module.base.IBasePresenter;

public interface IHomeComment {

    interface View extends IBaseListView<Presenter> {
        void onLoadData();
    }

    interface Presenter extends IBasePresenter {
        void onSetAdapter(VideoBean videoBean);
        void doShowNoMore();
    }
}
