/*
 * Keeps a single shared loading Dialog in a static field. Either show method builds it from
 * R.layout.dialog_loading on first use, then sets its text and shows it. cancelDialogForLoading
 * cancels it and clears the field. Because the dialog is reused between shows, the Context, layout
 * size and cancelable flag chosen at the first build stay in effect until it is cancelled.
 */
package com.dorrelix.video.free.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhongqi.fvideo.R;

public class LoadingDialog {

    /**
     * null means no dialog is built. It is set by the first show and cleared only by
     * cancelDialogForLoading.
     */
    private static Dialog mLoadingDialog;

    public static void showDialogForLoading(Context context, int resId, boolean isCancelable) {
        if (mLoadingDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            mLoadingDialog = new Dialog(context, R.style.dialog);
            mLoadingDialog.setCancelable(isCancelable);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The text is set on every call, so a reused dialog shows the latest message.
        TextView tv = (TextView) mLoadingDialog.findViewById(R.id.id_tv_loading_dialog_text);
        tv.setText(resId);
        mLoadingDialog.show();
    }

    public static void showDialogForLoading(Context context) {
        if (mLoadingDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            mLoadingDialog = new Dialog(context, R.style.dialog);
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView tv = (TextView) mLoadingDialog.findViewById(R.id.id_tv_loading_dialog_text);
        tv.setText("加载中...");
        mLoadingDialog.show();
    }


    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            // Clearing the field drops the reference to the dialog and its Context, and makes the
            // next show build a fresh one.
            mLoadingDialog = null;
        }
    }
}
