/*
 * Shows a list of Source entries passed in through the fragment arguments, with a small ad banner
 * and a "more" label above the list. newInstance stores the list under "links" and a name under
 * "name". onCreateView reads those arguments back, builds the adapter in initViews, then fills it
 * in initData. Tapping the label passes the stored name to Utils.gotoBtDown, together with the
 * host activity.
 */
package com.dorrelix.video.free.module.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrelix.video.free.Register;
import com.dorrelix.video.free.bean.Source;
import com.dorrelix.video.free.util.AdUtil;
import com.dorrelix.video.free.util.Utils;
import com.jakewharton.rxbinding2.view.RxView;
import com.zhongqi.fvideo.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import kr.docs.smartad.SmartAdBanner;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class XunLeiFragment extends Fragment {

    /**
     * Holds the arguments read in onCreateView; the click handler reads "name" from it later, so
     * it must be set before any tap can arrive.
     */
    Bundle bundle;
    private ArrayList<Source> videoList;
    private RecyclerView mVideoRv;
    protected Items items = new Items();
    protected MultiTypeAdapter adapter;

    /**
     * Rebuilds items from the "links" list, and clearing first keeps a repeated call from
     * duplicating rows. It needs the adapter that initViews creates, since it notifies that
     * adapter at the end.
     */
    private void initData() {
        items.clear();
        videoList = (ArrayList<Source>) bundle.getSerializable("links");
        for (Source source : videoList) {
            items.add(source);
        }
        adapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        SmartAdBanner mSmartAdBanner = view.findViewById(R.id.adSmall);
        AdUtil.showBanner(mSmartAdBanner);
        TextView videosMoreTv = view.findViewById(R.id.videos_item_tv_more);
        videosMoreTv.setText(R.string.get_more);
        videosMoreTv.setTextColor(Color.parseColor("#2196f3"));
        mVideoRv = view.findViewById(R.id.recycler_view);
        adapter = new MultiTypeAdapter(items);
        // The cast requires the host activity to be a DetailActivity; any other host throws
        // ClassCastException here.
        Register.registerXunLeiItem(adapter, (DetailActivity) getActivity());
        mVideoRv.setAdapter(adapter);
        // throttleFirst lets the first click through and drops further clicks for one second, so a
        // quick double tap triggers one call.
        RxView.clicks(videosMoreTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) {
                        Utils.gotoBtDown(getActivity(), bundle.getString("name"));
                    }
                });
    }

    /**
     * The keys "links" and "name" written here must match those read in initData and in the click
     * handler.
     */
    public static XunLeiFragment newInstance(ArrayList<Source> links, String name) {
        Bundle bundle = new Bundle();
        XunLeiFragment fragment = new XunLeiFragment();
        bundle.putSerializable("links", links);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_xunlei, container, false);
        // Arguments are read before initViews and initData run, because both depend on bundle.
        bundle = getArguments();
        initViews(view);
        initData();
        return view;
    }
}
