/*
 * Binds Movie items to video_item rows in a MultiType list. onCreateViewHolder inflates the row
 * and wraps it in a HomeViewHolder, and onBindViewHolder fills that holder's poster, title and
 * clarity text from the Movie.
 */
package com.dorrelix.video.free.adapter.base;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.util.ImageLoader;
import com.zhongqi.fvideo.R;

import me.drakeet.multitype.ItemViewBinder;

public class HomeAdapter extends ItemViewBinder<Movie, HomeViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull HomeViewHolder holder, @NonNull Movie movie) {
        // The poster is center-cropped, and the placeholder image is shown until the load
        // finishes.
        ImageLoader.loadCenterCrop(holder.itemView.getContext(), movie.imgUrl, holder.videoImg,
                R.mipmap.movie_item_img_holder);
        holder.videoNameTv.setText(movie.title);
        holder.videoClarityTv.setText(movie.clarity);
    }

    @NonNull
    @Override
    protected HomeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup parent) {
        // Passing false lets the RecyclerView attach the row itself, while the parent still
        // supplies layout params.
        View root = inflater.inflate(R.layout.video_item, parent, false);
        return new HomeViewHolder(this, root);
    }

}
