/*
 * Carries a type, a data string and an image URL, all public and null until set. Note that
 * toString labels imgurl as imgUrl.
 */
package com.dorrelix.video.free.bean;

public class Expand {
    public String type;
    public String data;

    public String imgurl;

    @Override
    public String toString() {
        return "Expand{" +
                "type='" + type + '\'' +
                ", data='" + data + '\'' +
                ", imgUrl='" + imgurl + '\'' +
                '}';
    }
}
