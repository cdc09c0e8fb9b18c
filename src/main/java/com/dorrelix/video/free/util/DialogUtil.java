/*
 * Builds and shows two AlertDialogs from the given Context. One is a notice whose single button
 * writes "-1" to SPUtils under the caller's id. The other is a playback-error question whose
 * button only dismisses it.
 */
package com.dorrelix.video.free.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zhongqi.fvideo.R;

/**
 * desc：对话框tool
 */

public class DialogUtil {

    public static void showNotice(Context context, final String id, String notice) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.notice);

        builder.setMessage(notice);
        builder.setNegativeButton(R.string.button_enter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // The value is written only when this button is pressed. Closing the dialog with
                // back or another cancel does not store it, because no cancel listener is set.
                SPUtils.putString(id, "-1");
                dialog.dismiss();
            }
        });
        // The Context must be able to host a window, such as a live Activity.
        builder.create().show();
    }

    public static void showQuestionDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.question_1);
        builder.setMessage(R.string.play_error);
        builder.setPositiveButton(R.string.button_enter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
