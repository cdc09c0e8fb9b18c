/*
 * Backs a list-style view of tags, one inflated row per item showing its toString(); the content
 * changes only through onlyAddAll.
 */
package com.dorrelix.video.free.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zhongqi.fvideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签适配器: one text tag per item, showing its toString().
 */
public class TagAdapter<T> extends BaseAdapter {

    private final Context mContext;
    /**
     * Owned by the adapter: onlyAddAll copies the items in, so later changes to the caller's list
     * don't show here.
     */
    private final List<T> mDataList;

    public TagAdapter(Context context) {
        this.mContext = context;
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids don't follow an item after onlyAddAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        textView.setText(getItem(position).toString());
        return view;
    }

    /**
     * 清空后添加, so the tags show exactly this list
     */
    public void onlyAddAll(List<T> datas) {
        mDataList.clear();
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }
}
