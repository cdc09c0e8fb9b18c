package com.dorrelix.video.free.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;

import com.dorrelix.video.free.InitApp;
import com.zhongqi.fvideo.R;

/**
 * User settings, kept in the default preferences of the app.
 */
public class SettingUtil {

    private static final SettingUtil instance = new SettingUtil();

    public static SettingUtil getInstance() {
        return instance;
    }

    private SharedPreferences setting() {
        return PreferenceManager.getDefaultSharedPreferences(InitApp.AppContext);
    }

    /**
     * 主题颜色, the app's primary colour until one is chosen
     */
    public int getColor() {
        int defaultColor = ContextCompat.getColor(InitApp.AppContext, R.color.colorPrimary);
        return setting().getInt("color", defaultColor);
    }

    /**
     * 无图模式: no pictures on mobile data
     */
    public boolean getIsNoPhotoMode() {
        return setting().getBoolean("switch_noPhotoMode", false);
    }

    /**
     * True until the first detail page has read its online config.
     */
    public boolean getIsFirstTime() {
        return setting().getBoolean("first_time", true);
    }

    public void setIsFirstTime(boolean flag) {
        setting().edit().putBoolean("first_time", flag).apply();
    }

    /**
     * 滑动返回: 0 off, 1 from the edge, 2 from anywhere
     */
    public int getSlidable() {
        return setting().getInt("slidable", 1);
    }
}
