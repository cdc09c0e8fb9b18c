/*
 * Tests the classified movie search screen. It opens SearchMovieActivity, waits for the first
 * page, checks the default tag in each filter row, narrows by a nation tag, re-sorts, opens a
 * detail screen, pages at the end of the grid, and shows the error when the site is stopped. The
 * helpers read state only through views: selected and click walk a FlowTagLayout's children as
 * TextViews, and titles reads the adapter. waitForPage treats a page as loaded once the item count
 * matches, the sort row has tags and the loading view is gone.
 */
package com.dorrelix.video.free.module.recommend.home.search_movie;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrelix.video.free.Idle;
import com.dorrelix.video.free.TestInitApp;
import com.dorrelix.video.free.module.detail.DetailActivity;
import com.dorrelix.video.free.widget.tag.FlowTagLayout;
import com.zhongqi.fvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchMovieActivityTest {

    private SearchMovieActivity activity;
    private RecyclerView grid;
    private View loading;

    /**
     * Builds the activity through the full create, start and resume setup and caches the grid and
     * loading views, so every test must call it before using the other helpers.
     */
    private void open() throws Exception {
        activity = Robolectric.buildActivity(SearchMovieActivity.class).setup().get();
        grid = (RecyclerView) activity.findViewById(R.id.search_movie_rv);
        loading = activity.findViewById(R.id.search_movie_loading_pb);
    }

    /**
     * A matching item count alone is not enough, so the condition also requires sort tags to be
     * present and the loading view to be gone; this keeps a test from reading the grid while the
     * loading view still shows.
     */
    private void waitForPage(final int count) throws Exception {
        final FlowTagLayout sort = (FlowTagLayout) activity.findViewById(R.id.search_movie_sort_ft);
        Idle.until(() -> grid.getAdapter().getItemCount() == count && sort.getChildCount() > 0
                && loading.getVisibility() == View.GONE);
    }

    /** The text of the row's selected tag. */
    static String selected(FlowTagLayout row) {
        // Returns the text of the first selected child, or null when the row is empty or has no
        // selected child; every child is read as a TextView.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).isSelected()) {
                return ((TextView) row.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Clicks the first child whose text equals tag exactly and stops there; with no match it
     * throws AssertionError, so the test fails naming the missing tag.
     */
    static void click(FlowTagLayout row, String tag) {
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((TextView) row.getChildAt(i)).getText().toString().equals(tag)) {
                row.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tag " + tag);
    }

    /**
     * Builds a fresh list in adapter order on each call, so a polled condition always sees the
     * adapter's current items.
     */
    private List<String> titles() {
        ClassifySearchListAdapter adapter = (ClassifySearchListAdapter) grid.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(adapter.getItem(i).title);
        }
        return titles;
    }

    @Test
    public void firstPageThenTagsNarrowAndSortIt() throws Exception {
        open();
        waitForPage(21);
        FlowTagLayout type = (FlowTagLayout) activity.findViewById(R.id.search_movie_type_ft);
        FlowTagLayout nation = (FlowTagLayout) activity.findViewById(R.id.search_movie_nation_ft);
        FlowTagLayout period = (FlowTagLayout) activity.findViewById(R.id.search_movie_period_ft);
        FlowTagLayout sort = (FlowTagLayout) activity.findViewById(R.id.search_movie_sort_ft);
        // The type, nation and period rows all start on the same tag, and the sort row starts on
        // its own default.
        assertEquals(Arrays.asList("全部", "全部", "全部", "最新"),
                Arrays.asList(selected(type), selected(nation), selected(period), selected(sort)));

        click(nation, "大陆");
        // Narrowing to one nation shrinks the page from 21 titles to 5.
        waitForPage(5);
        click(sort, "好评");
        // The test waits on the first title rather than the count, because the re-sorted page
        // keeps the same 5 titles in a new order.
        Idle.until(() -> !titles().isEmpty() && titles().get(0).equals("铁拳之城") && loading.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("铁拳之城", "星海迷航", "老王的好运年", "午夜回廊", "父亲的渡船"), titles());
        assertEquals("大陆", selected(nation));

        // The grid is measured and laid out at 480 by 800 so that it has child views;
        // getChildAt(0) needs at least one.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the first item's link as its url extra.
        assertEquals(((ClassifySearchListAdapter) grid.getAdapter()).getItem(0).link, detail.getStringExtra("url"));
    }

    @Test
    public void scrollToEndLoadsNextPageUntilOneComesBackEmpty() throws Exception {
        open();
        waitForPage(21);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);

        // Scrolling far past the end reaches the last item, and the loading view must be visible
        // at once, before the next page arrives.
        grid.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, loading.getVisibility());
        Idle.until(() -> loading.getVisibility() == View.GONE);
        // page 2 of 21 titles is empty: added to page 1, it ends the paging
        assertEquals(21, grid.getAdapter().getItemCount());
        // Scrolling back up and then down again checks that, after the empty page, reaching the
        // end starts no further request: the loading view stays gone.
        grid.scrollBy(0, -100000);
        grid.scrollBy(0, 100000);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void siteStoppedShowsError() throws Exception {
        // The port is saved so that finally can restart the shared TestInitApp site on the same
        // address whether or not the assertions pass.
        int port = TestInitApp.site.port();
        TestInitApp.site.stop();
        try {
            open();
            final TextView error = (TextView) activity.findViewById(R.id.search_movie_error_tv);
            Idle.until(() -> error.getVisibility() == View.VISIBLE && loading.getVisibility() == View.GONE);
            assertEquals("网络连接失败，请检查网络", error.getText().toString());
            // On failure the grid is hidden and its adapter stays empty.
            assertEquals(View.GONE, grid.getVisibility());
            assertEquals(0, grid.getAdapter().getItemCount());
        } finally {
            TestInitApp.startSite(port);
        }
    }
}
