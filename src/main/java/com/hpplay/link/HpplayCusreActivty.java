/*
 * Shows a dialog-style screen whose content panel is sized from the display, minus fixed margins
 * that depend on orientation. Two child views get click listeners that are handed this activity.
 */
package com.hpplay.link;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.happly.link.R;

public class HpplayCusreActivty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this,
                R.layout.hpplay_cuser_dialog_layout, null);
        LinearLayout contentView = (LinearLayout) view
                .findViewById(R.id.hpplay_cusre_view);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Portrait subtracts 450 from height and 210 from width, so a 1080x1920 display gives a
        // 870x1470 panel. Landscape subtracts 160 and 800, so 1920x1080 gives 1120x920.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            height = height - 450;
            width = width - 210;
        } else {
            height = height - 160;
            width = width - 800;
        }
        // The cast requires the panel's parent in the inflated layout to be a RelativeLayout; any
        // other parent throws ClassCastException here.
        LayoutParams params = (LayoutParams) contentView
                .getLayoutParams();
        params.width = width;
        params.height = height;
        contentView.setLayoutParams(params);
        // The size is applied before the view is attached, so the first layout pass already uses
        // it.
        setContentView(view);
        view.findViewById(R.id.hpplay_cusre_cal).setOnClickListener(
                new CalClickListener(HpplayCusreActivty.this));
        view.findViewById(R.id.hpplay_cusre_view_back).setOnClickListener(
                new BackClickListener(HpplayCusreActivty.this));
    }

}
