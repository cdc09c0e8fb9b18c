/*
 * Pairs a video URL with a video type, both set by the only constructor.
 */
package com.dorrelix.video.free.bean;

public class More {

    public String videoUrl;
    public String videoType;

    public More(String videoUrl, String videoType) {
        this.videoUrl = videoUrl;
        this.videoType = videoType;
    }
}
