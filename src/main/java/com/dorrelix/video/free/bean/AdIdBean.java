/*
 * Holds four ad unit identifier strings, two for banners and two for interstitials, each exposed
 * through a plain getter and setter. There is no validation, and any id that was never set reads
 * as null.
 */
package com.dorrelix.video.free.bean;

public class AdIdBean {

    private String fbanner;
    private String finterstitial;
    private String gbanner;
    private String ginterstitial;

    public String getFbanner() {
        return fbanner;
    }

    public String getFinterstitial() {
        return finterstitial;
    }

    public String getGbanner() {
        return gbanner;
    }

    public String getGinterstitial() {
        return ginterstitial;
    }

    public void setFbanner(String fbanner) {
        this.fbanner = fbanner;
    }

    public void setFinterstitial(String finterstitial) {
        this.finterstitial = finterstitial;
    }

    public void setGbanner(String gbanner) {
        this.gbanner = gbanner;
    }

    public void setGinterstitial(String ginterstitial) {
        this.ginterstitial = ginterstitial;
    }
}
