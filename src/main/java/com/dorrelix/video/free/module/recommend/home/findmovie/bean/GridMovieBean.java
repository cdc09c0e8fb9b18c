package com.dorrelix.video.free.module.recommend.home.findmovie.bean;

import java.util.List;

/**
 * Wrapper for the list of grid movies; data is null until set.
 */
public class GridMovieBean {

    private List<GridMovieBean$DataBean> data;

    public List<GridMovieBean$DataBean> getData() {
        return data;
    }

    public void setData(List<GridMovieBean$DataBean> data) {
        this.data = data;
    }
}
