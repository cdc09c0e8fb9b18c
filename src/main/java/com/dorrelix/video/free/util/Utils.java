/*
 * Small static helpers for the Android side. They copy text to the system clipboard, open a search
 * page in the in-app web screen with a URL-encoded keyword, and read this app's version name from
 * the package manager.
 */
package com.dorrelix.video.free.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dorrelix.video.free.module.h5webview.H5WebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {

    /**
     * BT资源搜索页, the keyword goes after it
     */
    public static final String BT_SEARCH_URL = "http://bt.search.example/search?keyword=";

    /**
     * 复制到剪贴板
     */
    public static void copy(String text, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 搜索BT资源
     */
    public static void gotoBtDown(Context context, String keyword) {
        String key;
        try {
            // Encoding turns spaces and non-ASCII keywords into percent escapes so they survive in
            // the query string; if UTF-8 is refused, the raw keyword is used as is.
            key = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            key = keyword;
        }
        // The encoded key goes into the URL, while the unencoded keyword is passed as the second
        // argument.
        H5WebViewActivity.launch(BT_SEARCH_URL + key, keyword);
    }

    public static String getVersionName(Context context) {
        try {
            // Reads the package info of this app's own package; flag 0 asks for no extra details.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
