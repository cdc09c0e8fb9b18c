/*
 * Shows a grid of videos for one category. The static launch method puts a path and a title into
 * the start intent. onCreate passes the path to a new VideoListFragment placed in the container
 * and uses the title for the toolbar. The fragment does all the loading, and this activity only
 * owns the toolbar and the back navigation.
 */
package com.dorrelix.video.free.module.recommend.home.videolist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorrelix.video.free.InitApp;
import com.dorrelix.video.free.module.base.BaseActivity;
import com.zhongqi.fvideo.R;

/**
 * 动漫分类的列表页面
 */

public class VideoListActivity extends BaseActivity {
    @Override
    protected String getPageName() {
        return "视频列表";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // Both extras are normally set by launch; if one is absent, getStringExtra returns null,
        // so the fragment gets a null path or the toolbar a null title.
        Intent intent = getIntent();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container,
                        VideoListFragment.newInstance(
                                intent.getStringExtra("path")))
                .commit();
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        initToolBar(toolbar, intent.getStringExtra("title"));
    }

    private void initToolBar(Toolbar toolbar,String title) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //去掉标题栏的标题
            actionBar.setDisplayShowTitleEnabled(false);
            //左侧添加一个默认的返回图标
            actionBar.setDisplayHomeAsUpEnabled(true);
            //设置返回键图标
            actionBar.setHomeAsUpIndicator(R.mipmap.icon_back);
        }
        toolbar.setTitleTextColor(Color.WHITE);
        //添加ToolBar点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitleTextAppearance(this, R.style.ToolBar_Title);
        toolbar.setSubtitleTextAppearance(this, R.style.Toolbar_SubTitle);
        toolbar.setTitle(title);
    }

    /**
     * The activity is started from the application context instead of an activity. Android
     * requires FLAG_ACTIVITY_NEW_TASK in that case, which is why the flag is added.
     */
    public static void launch(String path,String title){
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext,VideoListActivity.class)
                .putExtra("path",path)
                .putExtra("title",title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
