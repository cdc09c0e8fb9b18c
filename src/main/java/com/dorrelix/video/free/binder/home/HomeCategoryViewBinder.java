/*
 * Shows a "more" button under a home section. On tap it opens either a full video list or a
 * ranking screen for the section's More item. Which of the two it opens is fixed for each binder
 * by the isRank flag passed to the constructor.
 */
package com.dorrelix.video.free.binder.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrelix.video.free.bean.More;
import com.dorrelix.video.free.module.rank.RankActivity;
import com.dorrelix.video.free.module.recommend.home.videolist.VideoListActivity;
import com.zhongqi.fvideo.R;

import me.drakeet.multitype.ItemViewBinder;

public class HomeCategoryViewBinder extends ItemViewBinder<More, HomeCategoryViewBinder.ViewHolder> {

    private boolean isRank = false;

    public HomeCategoryViewBinder() {
    }

    public HomeCategoryViewBinder(boolean isRank) {
        this.isRank = isRank;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.video_more, parent, false);
        return new ViewHolder(root);
    }

    final void startVideoList(More more) {
        if (!isRank) {
            String[] parts = more.videoUrl.split("\\//");
            Log.d("tag", "type:" + more.videoType);
            VideoListActivity.launch(parts[2].replace("/", ""), more.videoType);
        } else {
            String type = null;
            // Maps each of the five known section labels to its ranking type code. Any other label
            // leaves type null, and that null is still passed to RankActivity.launch.
            switch (more.videoType) {
                case "电影热映":
                    type = "mov";
                    break;
                case "热播电视":
                    type = "tv";
                    break;
                case "微电影":
                    type = "weidy";
                    break;
                case "动漫":
                    type = "comic";
                    break;
                case "综艺":
                    type = "variety";
                    break;
            }
            RankActivity.launch(type, more.videoType);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull More item) {
        holder.moreBtn.setOnClickListener(v -> {
            startVideoList(item);
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView moreBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            moreBtn = itemView.findViewById(R.id.videos_item_tv_more);
        }
    }
}
