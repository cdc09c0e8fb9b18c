/*
 * Contract between the classify search screen and its presenter. The view receives result pages
 * and the four tag lists, and the presenter takes filter values and a page number.
 */
package com.dorrelix.video.free.module.recommend.home.search_movie;

import com.dorrelix.video.free.module.recommend.home.findmovie.base.ICoreLoadingView;
import com.dorrelix.video.free.module.recommend.home.findmovie.base.ICorePresenter;
import com.dorrelix.video.free.module.recommend.home.findmovie.bean.MovieTypeBean;

import java.util.List;

public interface SearchMovieContract {

    interface ISearchMovieView extends ICoreLoadingView {
        /**
         * One page of results per call.
         */
        void addClassifySearchData(List<ClassifySearchBean.ListBean> list);

        void addMovieType(List<MovieTypeBean.DataBean.TagListBean> list);

        void addMovieNation(List<MovieTypeBean.DataBean.TagListBean> list);

        void addMoviePeriod(List<MovieTypeBean.DataBean.TagListBean> list);

        /**
         * Fills the sort row.
         */
        void addMoviePoint(List<MovieTypeBean.DataBean.TagListBean> list);
    }

    interface ISearchMoviePresenter extends ICorePresenter {
        /**
         * SearchMovieActivity passes its type, nation and period filters as classify, area and
         * year.
         */
        void getClassifySearchList(String classify, int page, String area, String sort, String year);

        void getMovieTypeList();
    }
}
