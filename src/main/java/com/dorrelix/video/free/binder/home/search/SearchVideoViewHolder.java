/*
 * Holds a search result row and looks up its image, five text views and the clickable
 * RelativeLayout once, at construction, so SearchVideoBinder only sets values on each bind.
 */
package com.dorrelix.video.free.binder.home.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhongqi.fvideo.R;

class SearchVideoViewHolder extends RecyclerView.ViewHolder {
    final SearchVideoBinder binder;
    ImageView videoImg;
    TextView videoNameTv;
    TextView videoClarityTv;
    TextView videoActionTv;
    TextView videoTimeTv;
    TextView videoStateTv;
    RelativeLayout itemRl;

    public SearchVideoViewHolder(SearchVideoBinder binder, View itemView) {
        super(itemView);
        this.binder = binder;
        videoImg = (ImageView) itemView.findViewById(R.id.video_img);
        videoNameTv = (TextView) itemView.findViewById(R.id.video_name_tv);
        // This view is found by the id video_classify_tv, and the binder writes movie.clarity into
        // it.
        videoClarityTv = (TextView) itemView.findViewById(R.id.video_classify_tv);
        videoActionTv = (TextView) itemView.findViewById(R.id.video_action_tv);
        videoTimeTv = (TextView) itemView.findViewById(R.id.video_time_tv);
        videoStateTv = (TextView) itemView.findViewById(R.id.video_state_tv);
        // Both click listeners are set on itemRl, not on itemView.
        itemRl = (RelativeLayout) itemView.findViewById(R.id.search_rl);
    }
}
