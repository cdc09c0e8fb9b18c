/*
 * Builds the profile tab: getInstance() hands out one shared fragment, which inflates its layout,
 * shows the stored line name and version, and sends taps on its rows through a single click
 * handler. Each handled row either opens another activity, posts a plain-text share intent, or
 * asks the hosting MainActivity to fetch its config again.
 */
package com.dorrelix.video.free.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrelix.video.free.MainActivity;
import com.dorrelix.video.free.module.history.PlayHistoryActivity;
import com.dorrelix.video.free.util.SPUtils;
import com.dorrelix.video.free.util.Utils;
import com.zhongqi.fvideo.R;

public class MineFragment extends Fragment implements View.OnClickListener {

    private View view;
    private static MineFragment instance;

    private TextView lineNameTv;

    /**
     * Creates the fragment lazily on the first call and returns the same object afterwards, so its
     * view fields belong to whichever view was inflated last.
     */
    public static MineFragment getInstance() {
        if (instance == null)
            instance = new MineFragment();
        return instance;
    }

    private void initViews(View view) {
        lineNameTv = (TextView) view.findViewById(R.id.line_name);
        // The line name is read once each time the view is built, so a value saved later shows
        // only after the view is recreated.
        lineNameTv.setText(SPUtils.getHostName());

        view.findViewById(R.id.nav_history_ll).setOnClickListener(this);
        view.findViewById(R.id.nav_collect_ll).setOnClickListener(this);
        view.findViewById(R.id.nav_share_ll).setOnClickListener(this);
        view.findViewById(R.id.nav_adress_ll).setOnClickListener(this);
        view.findViewById(R.id.about_ll).setOnClickListener(this);
        view.findViewById(R.id.check_update_ll).setOnClickListener(this);
        ((TextView)view.findViewById(R.id.tv_version)).setText(Utils.getVersionName(getActivity()));
    }

    private void shareApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "fvideo 看剧神器 下载地址:https://play.google.com/store/apps/details?id=com.zhongqi.fvideo");
        intent.setType("text/plain");
        // The intent is started directly rather than wrapped in a chooser.
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_history_ll:
                // The int argument selects the list shown: 1 for the history row, 2 for the
                // collect row.
                PlayHistoryActivity.launch(1);
                break;
            case R.id.nav_collect_ll:
                PlayHistoryActivity.launch(2);
                break;
            case R.id.nav_share_ll:
                shareApk();
                break;
            case R.id.about_ll:
               AboutActivity.launch();
                break;
            // Assumes the host activity is MainActivity; any other host would make this cast throw
            // ClassCastException.
            case R.id.check_update_ll:
              ((MainActivity) getActivity()).getConfig(true);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_mine, container, false);
        initViews(view);
        return view;
    }
}
