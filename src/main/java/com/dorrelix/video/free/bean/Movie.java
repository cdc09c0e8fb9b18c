/*
 * Public string fields for one video list entry. No constructor sets them, so each starts as null.
 */
package com.dorrelix.video.free.bean;

public class Movie {
    public String imgUrl;
    public String link;
    public String title;
    public String clarity;
    public String time;
    public String state;
    public String action;
}
