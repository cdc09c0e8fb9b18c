package com.dorrelix.video.free.module.h5webview;

import android.content.Intent;

import com.dorrelix.video.free.InitApp;

/**
 * VIP视频网站: the web page screen, opened with the site address only.
 */
public class VipH5Activity extends H5WebViewActivity {

    public static void launch(String url) {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, VipH5Activity.class)
                .putExtra("url", url)
                .putExtra("title", "VIP")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
