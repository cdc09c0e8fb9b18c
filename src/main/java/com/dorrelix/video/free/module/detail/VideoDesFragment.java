/*
 * Shows a video's description text above a banner ad. newInstance stores the text in the arguments
 * bundle, and onCreateView inflates the layout, shows the banner and then reads the text back.
 */
package com.dorrelix.video.free.module.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrelix.video.free.util.AdUtil;
import com.socks.library.KLog;
import com.zhongqi.fvideo.R;

import kr.docs.smartad.SmartAdBanner;

/**
 * 描述:视频详情简介
 */

public class VideoDesFragment extends Fragment {

    private TextView videoDesTv;
    private String videoDesStr;

    /**
     * 初始化数据
     */
    private void initData() {
        // Reading from the arguments rather than a constructor parameter lets the text survive
        // when the framework recreates the fragment.
        videoDesStr = getArguments().getString("des");
        videoDesTv.setText(videoDesStr);
    }

    /**
     * Each call makes a new fragment holding the description passed in.
     */
    public static VideoDesFragment newInstance(String des) {
        VideoDesFragment videoDesFragment = new VideoDesFragment();
        Bundle args = new Bundle();
        args.putString("des", des);
        KLog.d("des:" + des);
        videoDesFragment.setArguments(args);
        return videoDesFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_video_des, container, false);
        videoDesTv = view.findViewById(R.id.video_des_tv);
        SmartAdBanner ad = view.findViewById(R.id.adSmall);
        // A banner is requested each time the view is created.
        AdUtil.showBanner(ad);
        // This must follow the findViewById above, because initData writes into videoDesTv.
        initData();
        return view;
    }
}
