package com.dorrelix.video.free.util;

import android.content.Context;

public class DisplayUtil {

    /**
     * dp to px for the screen density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
