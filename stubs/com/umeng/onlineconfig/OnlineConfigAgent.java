// Stand-in for the Umeng online config SDK (com.umeng.onlineconfig.OnlineConfigAgent): values come from the
// SharedPreferences file "online_config", which a run or a test fills; an unset key gives "".
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    public static final String PREFS_NAME = "online_config";

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
