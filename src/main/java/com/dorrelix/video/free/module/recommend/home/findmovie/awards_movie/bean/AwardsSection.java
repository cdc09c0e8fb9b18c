/*
 * Wraps either an awards movie entry or a header title as one row of a sectioned list; the two
 * constructors build item rows and header rows.
 */
package com.dorrelix.video.free.module.recommend.home.findmovie.awards_movie.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dorrelix.video.free.module.recommend.home.findmovie.bean.AwardsMovieBean;

public class AwardsSection extends SectionEntity<AwardsMovieBean.DataBean> {

    public AwardsSection(AwardsMovieBean.DataBean dataBean) {
        super(dataBean);
    }

    public AwardsSection(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
