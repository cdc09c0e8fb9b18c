/*
 * Shows a static statement screen: launch() opens it from the application context with a new-task
 * flag, and onCreate inflates the layout and sets up the toolbar with a fixed title.
 */
package com.dorrelix.video.free.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.dorrelix.video.free.InitApp;
import com.dorrelix.video.free.module.base.BaseActivity;
import com.zhongqi.fvideo.R;

public class StateActivity extends BaseActivity {

    public static void launch() {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, StateActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected String getPageName() {
        return "申明";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_state);
        initToolBar((Toolbar) findViewById(R.id.toolbar), true, "免責申明");

    }
}
