/*
 * Holds the fields of one video detail page as public strings, plus two sets of Source links: one
 * map from a string key to lists of Source, and one separate Source list. toString prints every
 * field, including both link containers.
 */
package com.dorrelix.video.free.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class Detail {
    public String name;
    public String url;
    public String state;
    public String actor;
    public String category;
    public String director;
    public String notice;
    public String update;
    public String des;
    public String address;
    /**
     * Neither link container is created in this class, so both stay null until assigned.
     */
    public HashMap<String, ArrayList<Source>> videoLink;
    public ArrayList<Source> xunleiLink;

    @Override
    public String toString() {
        return "Detail{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", state='" + state + '\'' +
                ", actor='" + actor + '\'' +
                ", category='" + category + '\'' +
                ", director='" + director + '\'' +
                ", notice='" + notice + '\'' +
                ", update='" + update + '\'' +
                ", des='" + des + '\'' +
                ", address='" + address + '\'' +
                ", videoLink=" + videoLink +
                ", xunleiLink=" + xunleiLink +
                '}';
    }
}
