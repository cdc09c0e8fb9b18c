/*
 * Binds a Movie to a search result row. It loads the movie image with a placeholder and fills five
 * text views from the movie's fields. A tap opens DetailActivity with the movie's link under the
 * extra "url". When the binder is built with a PlayHistoryActivity, a long press asks that
 * activity to delete the row; with the no-argument constructor the long press is left unhandled.
 */
package com.dorrelix.video.free.binder.home.search;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.module.detail.DetailActivity;
import com.dorrelix.video.free.module.history.PlayHistoryActivity;
import com.dorrelix.video.free.util.ImageLoader;
import com.zhongqi.fvideo.R;

import me.drakeet.multitype.ItemViewBinder;

public class SearchVideoBinder extends ItemViewBinder<Movie, SearchVideoViewHolder> {

    /**
     * Null unless the second constructor is used; the long-press handler checks it to decide
     * whether deletion is offered.
     */
    PlayHistoryActivity playHistoryActivity;

    public SearchVideoBinder() {

    }

    public SearchVideoBinder(PlayHistoryActivity playHistoryActivity) {
        this.playHistoryActivity = playHistoryActivity;
    }

    @Override
    protected void onBindViewHolder(@NonNull final SearchVideoViewHolder holder, @NonNull final Movie movie) {
        final Context context = holder.itemView.getContext();
        ImageLoader.loadCenterCrop(context, movie.imgUrl, holder.videoImg, R.mipmap.movie_item_img_holder);
        holder.videoNameTv.setText(movie.title);
        holder.videoClarityTv.setText(movie.clarity);
        holder.videoActionTv.setText(movie.action);
        holder.videoTimeTv.setText(movie.time);
        holder.videoStateTv.setText(movie.state);

        holder.itemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, DetailActivity.class).putExtra("url", movie.link));
            }
        });

        // Long press deletes the entry, only when shown in the play history
        holder.itemRl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != playHistoryActivity) {
                    // The position is read when the press happens, not at bind time, so it stays
                    // correct after earlier rows are removed; it is NO_POSITION (-1) while the row
                    // is being removed.
                    playHistoryActivity.showDeleteItemDialog(holder.getAdapterPosition());
                    return true;
                }
                return false;
            }
        });

    }

    @NonNull
    @Override
    protected SearchVideoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View videoView = inflater.inflate(R.layout.search_video_item, parent, false);
        return new SearchVideoViewHolder(this, videoView);
    }
}
