// Stand-in for the cast SDK's logger (com.hpplay.util.Logger): writes through android.util.Log while debug output is
// on (HpplayLinkControl.setDebug).
package com.hpplay.util;

import android.util.Log;

public class Logger {
    public static boolean enabled;

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }
}
