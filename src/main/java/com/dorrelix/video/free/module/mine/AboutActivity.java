/*
 * Shows a screen with a toolbar and the version text from Utils.getVersionName(); launch() starts
 * it from the application-wide context, and onCreate inflates the layout, sets up the toolbar with
 * a fixed title and fills in the version.
 */
package com.dorrelix.video.free.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dorrelix.video.free.InitApp;
import com.dorrelix.video.free.module.base.BaseActivity;
import com.dorrelix.video.free.util.Utils;
import com.zhongqi.fvideo.R;

public class AboutActivity extends BaseActivity {

    /**
     * Starting an activity from a context that is not an activity requires FLAG_ACTIVITY_NEW_TASK,
     * so the flag must stay.
     */
    public static void launch() {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, AboutActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected String getPageName() {
        return "切换线路";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        initToolBar((Toolbar) findViewById(R.id.toolbar), true, "FVideo");
        ((TextView)findViewById(R.id.tv_version)).setText(Utils.getVersionName(this));

    }
}
