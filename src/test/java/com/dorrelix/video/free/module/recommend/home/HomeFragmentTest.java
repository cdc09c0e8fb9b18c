/*
 * One long test of the home page inside MainActivity. It waits for the home list to load and
 * checks the order and counts of its item types. It then lays the list out tall to inspect the
 * banner row and the three-column movie grid, and taps a banner page and a movie to check their
 * detail intents. Next it checks the banner's timed page change across pause and resume. Finally
 * it taps the recommend tab again and waits for a KLog message starting with "go die:<". The
 * controller field lets tearDown end the activity even when an assertion fails.
 */
package com.dorrelix.video.free.module.recommend.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrelix.video.free.Idle;
import com.dorrelix.video.free.MainActivity;
import com.dorrelix.video.free.bean.AdBean;
import com.dorrelix.video.free.bean.CategoryMore;
import com.dorrelix.video.free.bean.More;
import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.bean.VideoBean;
import com.dorrelix.video.free.module.detail.DetailActivity;
import com.zhongqi.fvideo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void homeShowsBannersAdCategoriesAndMoviesThatOpenDetail() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        HomeFragment home = HomeFragment.getInstance();
        // Five More rows means every category has loaded; the items list is read only after that
        // point.
        Idle.until(() -> home.getView() != null && Browse.count(Browse.items(home), More.class) == 5);
        List<?> items = Browse.items(home);
        // banner row, ad row, then per category: header, its movies, more
        assertEquals(39, items.size());
        assertTrue(items.get(0) instanceof VideoBean);
        assertTrue(items.get(1) instanceof AdBean);
        assertEquals("电影热映", ((CategoryMore) items.get(2)).category);
        // The movies add up to 27; adding 5 headers, 5 More rows, the banner row and the ad row
        // gives the 39 asserted above.
        assertEquals(6 + 6 + 3 + 6 + 6, Browse.count(items, Movie.class));

        RecyclerView recyclerView = Browse.list(home);
        recyclerView.scrollToPosition(0);
        // Laid out 2000 high so the banner, the ad, the first header and the first two movie rows
        // all get view holders.
        Browse.layout(recyclerView, 2000);
        View banner = recyclerView.findViewHolderForAdapterPosition(0).itemView;
        ViewPager pager = banner.findViewById(R.id.banner_vp);
        TextView bannerTitle = banner.findViewById(R.id.banner_title_tv);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, ((LinearLayout) banner.findViewById(R.id.banner_dot_ll)).getChildCount());
        assertEquals("龙之少女", bannerTitle.getText().toString());
        assertEquals("电影热映", ((TextView) recyclerView.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.category_tv)).getText().toString());
        // three movies to a row
        View first = recyclerView.findViewHolderForAdapterPosition(3).itemView;
        View third = recyclerView.findViewHolderForAdapterPosition(5).itemView;
        View fourth = recyclerView.findViewHolderForAdapterPosition(6).itemView;
        assertEquals(first.getTop(), third.getTop());
        assertTrue(third.getLeft() > first.getLeft());
        assertTrue(fourth.getTop() > first.getTop());
        // The ad row at position 1 spans the whole list width, unlike the grid cells.
        assertEquals(recyclerView.getWidth(), recyclerView.findViewHolderForAdapterPosition(1).itemView.getWidth());

        // pageAt finds the banner's first page by its left edge, and that page must open
        // /vod/139.html.
        pageAt(pager, 0).performClick();
        assertDetail(activity, "/vod/139.html");
        first.performClick();
        // The first movie cell opens the detail page for its own link.
        assertDetail(activity, ((Movie) items.get(3)).link);

        // auto-scroll, held while the page is paused
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After four seconds the pager has moved one page, and the title text has followed it.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(((VideoBean) items.get(0)).banners.get(1).title, bannerTitle.getText().toString());
        // While the activity is paused, eight more seconds must not move the pager.
        controller.pause();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(1, pager.getCurrentItem());
        controller.resume();
        // After resume, the pager moves again, four seconds later, to page 2.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2, pager.getCurrentItem());

        // 推荐 again reloads the page, and the log line holds the page that was read
        activity.findViewById(R.id.action_recommend).performClick();
        // The test ends once any KLog message starts with this prefix.
        Idle.until(() -> ShadowLog.getLogsForTag("KLog").stream().anyMatch(log -> log.msg.startsWith("go die:<")));
    }

    /**
     * Returns the pager child whose left edge is position times the pager width, which is where
     * that page is laid out; in a pager 480 wide, page 1 sits at left 480. Throws AssertionError
     * when no attached child matches.
     */
    private static View pageAt(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page at " + position);
    }

    /**
     * Each call takes the next start recorded on the activity's shadow, so successive calls check
     * successive taps.
     */
    private static void assertDetail(MainActivity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }
}
