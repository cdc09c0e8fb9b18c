// Stand-in for the KLog logging library (com.socks.library.KLog): only d(String), written through android.util.Log.
package com.socks.library;

import android.util.Log;

public class KLog {
    private static final String TAG = "KLog";

    public static void d(String msg) {
        Log.d(TAG, msg == null ? "null" : msg);
    }
}
