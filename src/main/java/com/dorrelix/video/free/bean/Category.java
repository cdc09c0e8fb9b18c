/*
 * Groups movies under a section name and its link.
 */
package com.dorrelix.video.free.bean;

import java.util.ArrayList;

public class Category {
    public String category;
    public String categoryUrl;
    public ArrayList<Movie> movies;

    public Category() {
        this.movies = new ArrayList<>();
    }

    /**
     * Unlike the no-arg constructor, this one leaves movies null, so callers must assign the list
     * before adding to it.
     */
    public Category(String category) {
        this.category = category;
    }
}
