/*
 * Lists the playable sources of a video on the detail screen, with one source name per row. A
 * click starts PlayVideoActivity with the source's link and name plus the video name held by the
 * binder. It then asks the owning DetailActivity to record the play.
 */
package com.dorrelix.video.free.binder.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrelix.video.free.bean.Source;
import com.dorrelix.video.free.module.detail.DetailActivity;
import com.dorrelix.video.free.module.detail.PlayVideoActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.zhongqi.fvideo.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class VideoSourceViewBinder extends ItemViewBinder<Source, VideoSourceViewBinder.ViewHolder> {

    DetailActivity detailActivity;

    public VideoSourceViewBinder(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    /**
     * Set through setSources; until then it is null, and null is what gets passed to the player.
     */
    String videoName;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.video_source_item, parent, false);

        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Source source) {
        holder.sourceBtn.setText(source.name);

        // throttleFirst lets the first click through and drops further clicks for one second, so a
        // double tap opens the player once.
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) {


                        PlayVideoActivity.launch(source.link, videoName, source.name);
                        detailActivity.addPlayHistory();

                    }
                });

    }

    /**
     * Stores the video name used by every row's launch; it must be called before rows are clicked.
     */
    public void setSources(String videoName, ArrayList<Source> source) {
        this.videoName = videoName;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView sourceBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            sourceBtn = itemView.findViewById(R.id.video_name_btn);
        }
    }
}
