/*
 * Shows a short toast through one shared Toast, created on the first call with the application
 * context and afterwards only given new text before each show.
 */
package com.dorrelix.video.free.util;

import android.widget.Toast;

import com.dorrelix.video.free.InitApp;

public class ToastUtil {
    private static Toast toast;

    public static void showToast(final String msg) {
        if (toast == null) {
            toast = Toast.makeText(InitApp.AppContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
