/*
 * Shows search results. The "key" extra from the start intent becomes the query of a new
 * SearchResultFragment placed in the container. The video list layout is reused, and the toolbar
 * is set up through the base activity's helper.
 */
package com.dorrelix.video.free.module.search.result;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.dorrelix.video.free.module.base.BaseActivity;
import com.zhongqi.fvideo.R;

/**
 * 搜索之后的界面
 */

public class SearchResultActivity extends BaseActivity {
    @Override
    protected String getPageName() {
        return "搜索结果页";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // If the "key" extra is absent, getStringExtra returns null and the fragment gets a null
        // query.
        Intent intent = getIntent();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container,
                        SearchResultFragment.newInstance(
                                intent.getStringExtra("key")))
                .commit();
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        initToolBar(toolbar,true, "搜索");
    }
}
