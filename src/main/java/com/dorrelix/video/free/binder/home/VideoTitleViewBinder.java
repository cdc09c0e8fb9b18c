/*
 * Renders a plain String item as a title row. It inflates the source title layout and writes the
 * string into its TextView on each bind.
 */
package com.dorrelix.video.free.binder.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhongqi.fvideo.R;

import me.drakeet.multitype.ItemViewBinder;

public class VideoTitleViewBinder extends ItemViewBinder<String, VideoTitleViewBinder.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        // The item itself is the text, so there is no bean to unpack.
        holder.titleTv.setText(item);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.video_source_title_item, parent, false);

        return new ViewHolder(root);
    }

    /**
     * Keeps the title TextView found once at inflation, so binds do not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.title_tv);
        }
    }
}
