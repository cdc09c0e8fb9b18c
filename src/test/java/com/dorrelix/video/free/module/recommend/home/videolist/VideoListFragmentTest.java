/*
 * Tests the paged video lists: the fourth home tab inside MainActivity, and VideoListActivity
 * started through its launch helper. Both tests wait for 24 Movie items, then touch the last row
 * to bring in the next page, and check how paging ends. An empty page adds one LoadingEndBean row,
 * while a page that leaves the count off a multiple of 24 stops further requests. The controller
 * field holds whichever activity the test built, so tearDown can finish it.
 */
package com.dorrelix.video.free.module.recommend.home.videolist;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dorrelix.video.free.Idle;
import com.dorrelix.video.free.InitApp;
import com.dorrelix.video.free.MainActivity;
import com.dorrelix.video.free.bean.LoadingBean;
import com.dorrelix.video.free.bean.LoadingEndBean;
import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.module.recommend.home.Browse;
import com.zhongqi.fvideo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {

    private ActivityController<?> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void artsTabPagesToAnEmptyPageThenEndsAndReselectingRecommendRefreshes() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controller = main;
        Fragment arts = Browse.openTab(main.get(), 4);
        // 24 Movie items make one full first page, and no LoadingBean row should remain once they
        // are shown.
        Idle.until(() -> Browse.count(Browse.items(arts), Movie.class) == 24);
        assertEquals(0, Browse.count(Browse.items(arts), LoadingBean.class));

        // the end of a full page asks for the next one, which is empty
        Browse.row(arts, 23);
        // The end marker arrives as a single LoadingEndBean, making 25 items: 24 movies plus the
        // marker row at position 24.
        Idle.until(() -> Browse.count(Browse.items(arts), LoadingEndBean.class) == 1);
        List<?> items = Browse.items(arts);
        assertEquals(25, items.size());
        assertEquals("没有更多了", ((TextView) Browse.row(arts, 24)).getText().toString());

        // back at the top, 推荐 again: the page reloads from page 1
        Browse.row(arts, 0);
        // The condition waits for the end marker to vanish, and the item count of 24 then confirms
        // that no loading or end row is left.
        main.get().findViewById(R.id.action_recommend).performClick();
        Idle.until(() -> Browse.count(Browse.items(arts), LoadingEndBean.class) == 0);
        assertEquals(24, Browse.count(Browse.items(arts), Movie.class));
        assertEquals(24, Browse.items(arts).size());
    }

    @Test
    public void videoListActivityStopsPagingAfterAShortPage() throws Exception {
        // launch starts the activity from the application context, so the intent is read from the
        // application's shadow and then used to build the activity.
        VideoListActivity.launch("Animation", "动漫");
        Intent intent = shadowOf((Application) InitApp.AppContext).getNextStartedActivity();
        controller = Robolectric.buildActivity(VideoListActivity.class, intent).setup();
        VideoListActivity activity = (VideoListActivity) controller.get();
        assertEquals("动漫", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        Idle.until(() -> Browse.count(Browse.items(list), Movie.class) == 24);

        Browse.row(list, 23);
        // The second page adds one movie, making 25 in all.
        Idle.until(() -> Browse.count(Browse.items(list), Movie.class) == 25);
        // 25 is no multiple of 24: the end of the list asks for nothing more
        Browse.row(list, 24);
        // There is no item to wait for, so the test waits one second of wall time; any request
        // started by touching row 24 would have time to land before the size check.
        final long until = System.currentTimeMillis() + 1000;
        Idle.until(() -> System.currentTimeMillis() > until);
        assertEquals(25, Browse.items(list).size());
        assertEquals("龙之少女", ((Movie) Browse.items(list).get(0)).title);
    }
}
