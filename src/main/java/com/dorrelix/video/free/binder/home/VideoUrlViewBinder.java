/*
 * Renders a Source as a named button row for a PlayVideoActivity. It inflates the same
 * video_source_item layout that VideoSourceViewBinder uses. The activity passed in is held for the
 * binder's lifetime.
 */
package com.dorrelix.video.free.binder.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrelix.video.free.bean.Source;
import com.dorrelix.video.free.module.detail.PlayVideoActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.zhongqi.fvideo.R;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class VideoUrlViewBinder extends ItemViewBinder<Source, VideoUrlViewBinder.ViewHolder> {

    private PlayVideoActivity playVideoActivity;

    public VideoUrlViewBinder(PlayVideoActivity playVideoActivity) {
        this.playVideoActivity = playVideoActivity;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.video_source_item, parent, false);

        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Source item) {
        // Only the source name is shown; the link stays on the item.
        holder.sourceBtn.setText(item.name);

        // Clicks are throttled, so only the first in any one-second window reaches the handler.
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) {
                    }
                });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView sourceBtn;

        /**
         * Finds the name TextView once, using the same id as the detail screen's source rows.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            sourceBtn = itemView.findViewById(R.id.video_name_btn);
        }
    }
}
