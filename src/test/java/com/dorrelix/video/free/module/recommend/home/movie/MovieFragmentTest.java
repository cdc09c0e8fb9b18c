/*
 * Drives the home screen's movie and TV tabs under Robolectric. It builds MainActivity, opens tab
 * 1 and waits until the fragment's items include a More entry. It then checks the row order, the
 * banner pager, the grid placement and the intent a more row starts, and does a shorter count
 * check on tab 2. The controller field is assigned inside the test, and tearDown finishes that
 * activity.
 */
package com.dorrelix.video.free.module.recommend.home.movie;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dorrelix.video.free.Idle;
import com.dorrelix.video.free.MainActivity;
import com.dorrelix.video.free.bean.AdBean;
import com.dorrelix.video.free.bean.CategoryMore;
import com.dorrelix.video.free.bean.More;
import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.bean.VideoBean;
import com.dorrelix.video.free.module.recommend.home.Browse;
import com.dorrelix.video.free.module.recommend.home.videolist.VideoListActivity;
import com.zhongqi.fvideo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovieFragmentTest {

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Runs the rest of the lifecycle on the activity the test built; controller is assigned in
        // the test, not in a setup method.
        controller.pause().stop().destroy();
    }

    @Test
    public void movieAndTvTabsShowTheirRowsAndMoreOpensTheCategoryList() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        Fragment movies = Browse.openTab(activity, 1);
        // A More item comes last in each category, so the test waits for one to appear rather than
        // for the banner alone.
        Idle.until(() -> Browse.count(Browse.items(movies), More.class) > 0);
        List<?> items = Browse.items(movies);
        // banner row, ad row, seven categories of three: header, movies, more
        assertEquals(2 + 7 * 5, items.size());
        assertEquals(5, ((VideoBean) items.get(0)).banners.size());
        assertTrue(items.get(1) instanceof AdBean);
        assertEquals("喜剧片", ((CategoryMore) items.get(2)).category);
        // 21 is seven categories times three movies each.
        assertEquals(21, Browse.count(items, Movie.class));
        ViewPager banner = Browse.row(movies, 0).findViewById(R.id.banner_vp);
        assertEquals(5, banner.getAdapter().getCount());
        // Positions 2 to 6 are the first category's header, three movies and more row, so rows 3
        // and 5 are two of its movies; equal tops mean they sit on one grid line.
        assertEquals(Browse.row(movies, 3).getTop(), Browse.row(movies, 5).getTop());

        // Position 6 is the first category's more row; clicking it starts VideoListActivity with
        // that category's path and title as extras.
        Browse.row(movies, 6).performClick();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Comedy", intent.getStringExtra("path"));
        assertEquals("喜剧片", intent.getStringExtra("title"));

        Fragment tv = Browse.openTab(activity, 2);
        Idle.until(() -> Browse.count(Browse.items(tv), More.class) > 0);
        // Four categories of five rows after the banner and ad rows: 2 + 20 = 22 items.
        assertEquals(2 + 4 * 5, Browse.items(tv).size());
        assertEquals("国产剧", ((TextView) Browse.row(tv, 2).findViewById(R.id.category_tv)).getText().toString());
    }
}
