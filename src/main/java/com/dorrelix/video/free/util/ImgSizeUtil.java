/*
 * Rewrites image URLs that carry a "/w.h/" size segment, either filling in the size or replacing
 * it with a suffix.
 */
package com.dorrelix.video.free.util;

import android.support.annotation.NonNull;

/**
 * 将图片url转换成想要的大小
 */
public class ImgSizeUtil {

    public static String processUrl(@NonNull String urlPrefix, int width, int height) {
        // For example, width 200 and height 300 turn ".../w.h/a.jpg" into ".../200.300/a.jpg".
        return urlPrefix.replace("/w.h/", "/" + width + "." + height + "/");
    }

    public static String resetPicUrl(@NonNull String uri, String size) {
        String picUrl;
        // Everything from the first "@" is dropped, "/w.h/" becomes "/", and size is appended. For
        // example, "x/w.h/a.jpg@1" with "@2" gives "x/a.jpg@2".
        if (uri.contains("@")) {
            uri = uri.substring(0, uri.indexOf("@"));
            picUrl = uri.replace("/w.h/", "/") + size;
        } else {
            if (!uri.contains("/w.h/")) {
                picUrl = uri + size;
            } else {
                picUrl = uri.replace("/w.h/", "/") + size;
            }
        }
        return picUrl;
    }

}
