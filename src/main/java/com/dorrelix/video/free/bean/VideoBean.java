/*
 * Holds category sections and banner movies. The constructor creates both lists empty.
 */
package com.dorrelix.video.free.bean;

import java.util.ArrayList;

public class VideoBean {
    public ArrayList<Category> categories;
    public ArrayList<Movie> banners;

    public VideoBean() {
        categories = new ArrayList<>();
        banners = new ArrayList<>();
    }
}
