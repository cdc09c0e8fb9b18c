/*
 * Shows a web page in the com.tencent.smtt WebView with JavaScript and DOM storage on and wide
 * pages fitted to the screen. Back steps through the page history before closing, and the view is
 * destroyed with the activity.
 */
package com.dorrelix.video.free.module.h5webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.dorrelix.video.free.InitApp;
import com.dorrelix.video.free.module.base.BaseActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhongqi.fvideo.R;

/**
 * 网页: shows the page of extra "url" under the title of extra "title".
 */
public class H5WebViewActivity extends BaseActivity {

    private WebView mWebView;

    /**
     * Uses the application context, hence FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch(String url, String title) {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, H5WebViewActivity.class)
                .putExtra("url", url)
                .putExtra("title", title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected String getPageName() {
        // The title extra also names the page for analytics.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_web_view);
        initToolBar((Toolbar) findViewById(R.id.toolbar), true, getIntent().getStringExtra("title"));

        mWebView = (WebView) findViewById(R.id.web_view);
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // With useWideViewPort, pages are laid out at their viewport width and zoomed out to fit
        // the screen.
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        // Links open inside this page, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the toolbar arrow land here, step back in the page history first,
        // and close only when there is none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is freed before the activity finishes tearing down.
        mWebView.destroy();
        super.onDestroy();
    }
}
