package com.dorrelix.video.free.module.recommend.home.findmovie.bean;

import java.util.List;

public class AwardsMovieBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One award-winning movie: the award, the movie name, its poster and its detail link.
     */
    public static class DataBean {

        private String award;
        private String name;
        private String img;
        private String link;

        public String getAward() {
            return award;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }
    }
}
