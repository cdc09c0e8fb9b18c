package com.dorrelix.video.free;

import android.app.Application;
import android.content.Context;

import com.dorrelix.video.free.util.SPUtils;

public class InitApp extends Application {

    public static Context AppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // SPUtils must be ready before IHome is loaded, because IHome.HOST reads the host from it.
        SPUtils.init(this);
        AppContext = getApplicationContext();
    }
}
