/*
 * Lists a video's episodes grouped by play source. Source names become single-choice tags in a
 * FlowTagLayout, and the chosen source's Source items fill a three-column grid through
 * MultiTypeAdapter and VideoSourceViewBinder. newInstance packs the map, title and notice into the
 * arguments. onCreateView runs initViews before initData, because initData uses the views and
 * adapter that initViews creates. Selecting a tag calls updateData, which refills the grid in
 * place. The binder receives the host cast to DetailActivity, so this fragment must be hosted
 * there.
 */
package com.dorrelix.video.free.module.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrelix.video.free.adapter.base.TagAdapter;
import com.dorrelix.video.free.bean.Source;
import com.dorrelix.video.free.binder.home.VideoSourceViewBinder;
import com.dorrelix.video.free.util.AdUtil;
import com.dorrelix.video.free.util.DisplayUtil;
import com.dorrelix.video.free.widget.decoration.GridSpacingItemDecoration;
import com.dorrelix.video.free.widget.tag.FlowTagLayout;
import com.dorrelix.video.free.widget.tag.OnTagSelectListener;
import com.zhongqi.fvideo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.docs.smartad.SmartAdBanner;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 描述:视频列表
 */

public class VideoListFragment extends Fragment {

    private RecyclerView mVideoRv;
    private VideoSourceViewBinder videoSourceViewBinder;
    private static final int SPAN_COUNT = 3;
    protected MultiTypeAdapter adapter;
    /**
     * The list that backs adapter. updateData clears and refills this same object, because the
     * adapter keeps the reference it was built with.
     */
    protected Items items = new Items();
    private TextView mVideoNoticeTv;


    private String title;
    private HashMap<String, ArrayList<Source>> videoList;

    private FlowTagLayout mVideoFl;
    TextView mVideoTitleTv;


    /**
     * 初始化数据，创建标签云
     */
    private void initData() {
        final Bundle arguments = getArguments();
        final String title = arguments.getString("title");
        String notice = arguments.getString("notice");
        mVideoNoticeTv.setText(notice);
        // The map comes back from the Serializable arguments and is null if none was stored.
        videoList = (HashMap<String, ArrayList<Source>>) arguments.getSerializable("videoList");
        if (videoList != null) {
            ArrayList<String> sources = new ArrayList<>();
            final TagAdapter<String> tagAdapter = new TagAdapter<>(getActivity());
            mVideoFl.setAdapter(tagAdapter);
            // Tags follow the map's key iteration order, and tag 0, the default selection, is the
            // first key.
            for (String key : videoList.keySet()) {
                sources.add(key);
            }
            int length = sources.size();
            // With an empty map no tags are added, the grid stays empty and the title text keeps
            // its layout value.
            if (length != 0) {
                tagAdapter.onlyAddAll(sources);
                mVideoFl.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
                mVideoFl.setSelectTag(0);
                mVideoFl.setOnTagSelectListener(new OnTagSelectListener() {
                    @Override
                    public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                        if (selectedList != null && selectedList.size() > 0) {
                            // Each selected index reloads the grid and title, so when several are
                            // reported the last one wins.
                            for (int index : selectedList) {
                                String sourceTitle = parent.getAdapter().getItem(index).toString();
                                //显示当前的来源内容
                                updateData(title, sourceTitle);
                                mVideoTitleTv.setText(sourceTitle + "剧集:");
                            }
                        }
                    }
                });
                mVideoTitleTv.setText(sources.get(0) + "剧集:");
                updateData(title, sources.get(0));
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initViews(View v) {
        SmartAdBanner ad = (SmartAdBanner) v.findViewById(R.id.adSmall);
        AdUtil.showBanner(ad);
        mVideoRv = (RecyclerView) v.findViewById(R.id.recycler_view);
        mVideoFl = (FlowTagLayout) v.findViewById(R.id.video_ft);
        mVideoTitleTv = (TextView) v.findViewById(R.id.video_source_title_tv);
        mVideoNoticeTv = (TextView) v.findViewById(R.id.notice_tv);
        //创建 RecyclerViewAdapter
        adapter = new MultiTypeAdapter(items);
        //创建 ItemViewBind
        videoSourceViewBinder = new VideoSourceViewBinder((DetailActivity) getActivity());
        //注册 RecyclerView ItemViewType对应的 ItemViewBinder
        adapter.register(Source.class, videoSourceViewBinder);

        //使用3列网格显示
        mVideoRv.setLayoutManager(new GridLayoutManager(getActivity(), SPAN_COUNT));
        // A 4dp gap between cells, converted to pixels for this device.
        mVideoRv.addItemDecoration(new GridSpacingItemDecoration(DisplayUtil.dip2px(getActivity(), 4)));
        mVideoRv.setAdapter(adapter);
    }

    public static VideoListFragment newInstance(HashMap<String, ArrayList<Source>> videoList, String title, String notice) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putSerializable("videoList", videoList);
        args.putString("title", title);
        args.putString("notice", notice);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 更新数据
     */
    final void updateData(String title, String sourceTitle) {
        // sourceTitle must be a key of videoList. Both callers take it from the tag list, which
        // was built from the map's keys.
        items.clear();
        List<Source> sources = videoList.get(sourceTitle);
        for (Source source : sources) {
            items.add(source);
        }
        // The binder is given the title and the same source list, kept in step with items.
        videoSourceViewBinder.setSources(title, videoList.get(sourceTitle));
        // A full refresh is used because the item count can change between sources.
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_video_list, container, false);
        initViews(view);
        initData();
        return view;
    }
}
