/*
 * Checks that HomeAdapter binds a Movie's title and clarity into its row. The test builds the
 * holder from an inflater over the app context, binds the movie, then reads both TextViews back by
 * id.
 */
package com.dorrelix.video.free.adapter.base;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrelix.video.free.InitApp;
import com.dorrelix.video.free.bean.Movie;
import com.zhongqi.fvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeAdapterTest {

    @Test
    public void aMovieRowShowsItsTitleAndClarity() {
        Movie movie = new Movie();
        movie.imgUrl = "http://img/101.png";
        movie.title = "笑傲街头";
        movie.clarity = "HD中字";
        HomeAdapter adapter = new HomeAdapter();
        // A bare FrameLayout only serves as the parent here; the holder is bound and read but
        // never attached or laid out.
        HomeViewHolder holder = adapter.onCreateViewHolder(LayoutInflater.from(InitApp.AppContext),
                new FrameLayout(InitApp.AppContext));
        adapter.onBindViewHolder(holder, movie);

        assertEquals("笑傲街头", ((TextView) holder.itemView.findViewById(R.id.item_tv_list_text)).getText().toString());
        assertEquals("HD中字", ((TextView) holder.itemView.findViewById(R.id.item_video_list_rating)).getText().toString());
    }
}
