package com.dorrelix.video.free.bean.search;

/**
 * One row of SearchHistoryTable: a searched keyword and the time of its last search.
 */
public class SearchHistoryBean {
    private String keyWord;
    private String time;

    public SearchHistoryBean(String keyWord, String time) {
        this.keyWord = keyWord;
        this.time = time;
    }

    public String getKeyWord() {
        return keyWord;
    }
}
