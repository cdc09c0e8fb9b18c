/*
 * Groups home screen movies into five lists by section. The constructor creates all five lists
 * empty, so callers can add to them without null checks.
 */
package com.dorrelix.video.free.bean;

import java.util.ArrayList;

public class Home {
    public ArrayList<Movie> banners;
    public ArrayList<Movie> movies;
    public ArrayList<Movie> tvs;
    public ArrayList<Movie> animes;
    public ArrayList<Movie> varietys;

    public Home() {
        banners = new ArrayList<>();
        movies = new ArrayList<>();
        tvs = new ArrayList<>();
        animes = new ArrayList<>();
        varietys = new ArrayList<>();
    }
}
