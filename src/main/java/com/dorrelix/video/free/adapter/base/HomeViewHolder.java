/*
 * Caches the poster image and two text views of one video_item row, looked up once at construction
 * so each bind skips findViewById. It also keeps a reference to the binder that created it.
 */
package com.dorrelix.video.free.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhongqi.fvideo.R;

class HomeViewHolder extends RecyclerView.ViewHolder {
    final HomeAdapter adapter;

    ImageView videoImg;
    TextView videoNameTv;
    TextView videoClarityTv;

    public HomeViewHolder(HomeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        videoImg = itemView.findViewById(R.id.item_video_list_image);
        videoNameTv = itemView.findViewById(R.id.item_tv_list_text);
        videoClarityTv = itemView.findViewById(R.id.item_video_list_rating);
    }
}
