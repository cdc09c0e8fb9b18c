/*
 * Base screen that reports each page's start and end, and the session's resume and pause, to
 * MobclickAgent under getPageName, and sets up a toolbar whose navigation icon acts as back.
 */
package com.dorrelix.video.free.module.base;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 页面名称
     */
    protected abstract String getPageName();

    @Override
    protected void onResume() {
        super.onResume();
        // The page start is recorded before the session resume; onPause ends the page before
        // pausing the session.
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化ToolBar
     */
    protected void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // setSupportActionBar must come first, or getSupportActionBar has no bar to return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnabled);
        // The navigation click goes through onBackPressed, so a subclass that overrides it, as the
        // web page does, gets the same behaviour from the arrow.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
