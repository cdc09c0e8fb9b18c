/*
 * Holds one page of classified search results: a total, a type code and a list of entries, each
 * entry a plain record of fields scraped from the page.
 */
package com.dorrelix.video.free.module.recommend.home.search_movie;

import java.util.List;

public class ClassifySearchBean {


    private int total;
    private int type;

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * SearchMovieMVPPresenter fills these public fields directly. It sets only imgUrl, link, title
     * and clarity, and ClassifySearchListAdapter reads those same four.
     */
    public static class ListBean {
        public String action;

        public String clarity;
        public String imgUrl;
        public String link;
        public String state;
        public String time;
        public String title;
    }
}
