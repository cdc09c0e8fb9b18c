/*
 * Presents a menu of tiles, each of which opens a page when tapped. initViews registers the
 * fragment itself as the click listener on six views. onClick maps the tapped view's id either to
 * H5WebViewActivity.launch, with a fixed address and title, or to RankActivity.launch. A single
 * instance is cached in a static field and handed out by getInstance.
 */
package com.dorrelix.video.free.module.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrelix.video.free.module.h5webview.H5WebViewActivity;
import com.dorrelix.video.free.module.rank.RankActivity;
import com.zhongqi.fvideo.R;

public class DiscoverFragment extends Fragment implements View.OnClickListener {


    /**
     * Shared by every caller of getInstance; it is created on the first request and then reused.
     */
    private static DiscoverFragment discoverFragment;


    public static DiscoverFragment getInstance() {
        if (discoverFragment == null) {
            discoverFragment = new DiscoverFragment();
        }
        return discoverFragment;
    }

    /**
     * Each id registered here needs a matching case in onClick; an id without a case falls to
     * default and the tap does nothing.
     */
    private void initViews(View view) {
        view.findViewById(R.id.douban_movie_rl).setOnClickListener(this);

        view.findViewById(R.id.rank_rl).setOnClickListener(this);
        view.findViewById(R.id.beauty_ll).setOnClickListener(this);
        view.findViewById(R.id.game_ll).setOnClickListener(this);
        view.findViewById(R.id.novel_ll).setOnClickListener(this);
        view.findViewById(R.id.live_rl).setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_rl:

                H5WebViewActivity.launch("http://m.kankanwu.com/live/index.html", "电视直播");
                break;

            case R.id.douban_movie_rl:
                H5WebViewActivity.launch("https://movie.douban.com/", "豆瓣電影");
                break;

            case R.id.rank_rl:
                // The rank page receives an empty address and only a title, unlike the web
                // entries, which pass a full address.
                RankActivity.launch("", "排行榜");
                break;
            case R.id.beauty_ll:
                H5WebViewActivity.launch("http://huaban.com/favorite/beauty/", "美女");
                break;
            case R.id.game_ll:
                H5WebViewActivity.launch("https://m.douyu.com/", "遊戲");
                break;
            case R.id.novel_ll:
                H5WebViewActivity.launch("https://m.qidian.com/", "小說");
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_discover, container, false);
        initViews(view);
        return view;
    }
}
