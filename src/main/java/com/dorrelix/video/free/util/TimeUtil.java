package com.dorrelix.video.free.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Fixed width, so the text sorts in time order ("time desc").
     */
    public static String getCurrentTimeStamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        return format.format(new Date());
    }
}
