/*
 * Pairs a section name with its link. Both stay null when the no-arg constructor is used.
 */
package com.dorrelix.video.free.bean;

public class CategoryMore {
    public CategoryMore() {
    }

    public CategoryMore(String category, String categoryUrl) {
        this.category = category;
        this.categoryUrl = categoryUrl;
    }

    public String category;
    public String categoryUrl;
}
