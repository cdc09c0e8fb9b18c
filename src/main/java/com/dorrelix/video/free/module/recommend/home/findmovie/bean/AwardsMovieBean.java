package com.dorrelix.video.free.module.recommend.home.findmovie.bean;

import java.util.List;

public class AwardsMovieBean {

    private List<AwardsMovieBean$DataBean> data;

    public List<AwardsMovieBean$DataBean> getData() {
        return data;
    }
}
