/*
 * Forwards an analytics event id to MobclickAgent using the application context.
 */
package com.dorrelix.video.free.util;

import com.dorrelix.video.free.InitApp;
import com.umeng.analytics.MobclickAgent;

public class Event {

    public static void onEvent(String id){
        MobclickAgent.onEvent(InitApp.AppContext, id);
    }
}
