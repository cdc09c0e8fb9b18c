/*
 * Binds a Movie to a grid cell. The poster, title and clarity text are filled on each bind.
 * Tapping the cell opens DetailActivity with the movie's link under the "url" extra.
 */
package com.dorrelix.video.free.binder.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.module.detail.DetailActivity;
import com.dorrelix.video.free.util.ImageLoader;
import com.zhongqi.fvideo.R;

import me.drakeet.multitype.ItemViewBinder;

public class HomeMovieViewBinder extends ItemViewBinder<Movie, HomeMovieViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.video_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Movie movie) {

        Context context = holder.itemView.getContext();
        // The poster is center-cropped into the image view, and the movie item placeholder
        // resource is handed to the loader along with it.
        ImageLoader.loadCenterCrop(context, movie.imgUrl, holder.videoImg, R.mipmap.movie_item_img_holder);

        holder.videoNameTv.setText(movie.title);
        holder.videoClarityTv.setText(movie.clarity);

        // The listener is set again on every bind, so a recycled cell opens the movie it now shows
        // rather than the one it was created for.
        holder.itemRl.setOnClickListener(v -> {
            context.startActivity(new Intent(context, DetailActivity.class).putExtra("url", movie.link));
        });
    }

    /**
     * Caches the four views once for each inflated cell, so binds avoid repeated findViewById
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemRl;
        ImageView videoImg;
        TextView videoNameTv,
                videoClarityTv;

        public ViewHolder(View itemView) {
            super(itemView);
            videoImg = itemView.findViewById(R.id.item_video_list_image);
            videoNameTv = itemView.findViewById(R.id.item_tv_list_text);
            videoClarityTv = itemView.findViewById(R.id.item_video_list_rating);
            itemRl = itemView.findViewById(R.id.video_rl);
        }
    }

}
