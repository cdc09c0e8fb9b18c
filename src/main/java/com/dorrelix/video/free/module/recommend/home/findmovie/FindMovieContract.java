/*
 * Contract between the find-movie page and its presenter. The presenter has a single request call,
 * and the view has separate callbacks for the three tag lists, the award movies and the banner
 * strip, plus the loading states from ICoreLoadingView.
 */
package com.dorrelix.video.free.module.recommend.home.findmovie;

import com.dorrelix.video.free.bean.Expand;
import com.dorrelix.video.free.module.recommend.home.findmovie.base.ICoreLoadingView;
import com.dorrelix.video.free.module.recommend.home.findmovie.base.ICorePresenter;
import com.dorrelix.video.free.module.recommend.home.findmovie.bean.AwardsMovieBean;
import com.dorrelix.video.free.module.recommend.home.findmovie.bean.MovieTypeBean;

import java.util.List;

public interface FindMovieContract {

    interface IFindMovieView extends ICoreLoadingView {
        void addMovieType(List<MovieTypeBean.DataBean.TagListBean> list);

        void addMovieNation(List<MovieTypeBean.DataBean.TagListBean> list);

        void addMoviePeriod(List<MovieTypeBean.DataBean.TagListBean> list);

        void addAwardsMovie(List<AwardsMovieBean.DataBean> list);

        void addAd(List<Expand> list);
    }

    interface IFindMoviePresenter extends ICorePresenter {
        /**
         * Single entry point; FindMovieActivity calls it once from initEventAndData.
         */
        void getFindMovieData();
    }
}
