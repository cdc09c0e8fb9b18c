/*
 * Tests the find-movie page against the test site in TestInitApp. It covers the tag rows, the
 * awards list and the expand rows when the page is opened from the main menu, a tag tap that opens
 * the classify search with that tag chosen, and the error view when the site is stopped. open
 * builds the activity from a given intent, or from none, and sets the activity field that row and
 * the test bodies read. It waits until either the content or the error view is visible. texts,
 * nextStarted and selected read labels, started intents and the selected tag.
 */
package com.dorrelix.video.free.module.recommend.home.findmovie;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrelix.video.free.Idle;
import com.dorrelix.video.free.MainActivity;
import com.dorrelix.video.free.TestInitApp;
import com.dorrelix.video.free.module.detail.DetailActivity;
import com.dorrelix.video.free.module.h5webview.H5WebViewActivity;
import com.dorrelix.video.free.module.recommend.home.search_movie.SearchMovieActivity;
import com.dorrelix.video.free.widget.tag.FlowTagLayout;
import com.zhongqi.fvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindMovieActivityTest {

    private FindMovieActivity activity;

    private void open(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(FindMovieActivity.class, intent).setup().get();
        final View content = activity.findViewById(R.id.find_movie_content);
        final View error = activity.findViewById(R.id.find_movie_error_tv);
        // The wait ends when either view becomes visible, so the success and error tests share
        // this helper.
        Idle.until(() -> content.getVisibility() == View.VISIBLE || error.getVisibility() == View.VISIBLE);
    }

    private FlowTagLayout row(int id) {
        return (FlowTagLayout) activity.findViewById(id);
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A child that is not itself a TextView must contain an item_find_awards_name view, or
            // the cast fails.
            TextView text = child instanceof TextView ? (TextView) child : (TextView) child.findViewById(R.id.item_find_awards_name);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    private static Intent nextStarted() {
        // Reads the application's record of started activities rather than a single activity's.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void fromMainMenuShowsTagsAwardsAndExpandRows() throws Exception {
        // The expand entry's data points at a page on the test site. It is stored under expand in
        // the online_config preferences before MainActivity starts.
        String page = TestInitApp.site.baseUrl() + "topic.html";
        RuntimeEnvironment.getApplication().getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
                .putString("expand", "[{\"type\":\"专题\",\"data\":\"" + page + "\",\"imgurl\":\"" + TestInitApp.site.baseUrl() + "poster/101.png\"}]")
                .commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The menu tap only records a start intent; MainActivity is destroyed before
        // FindMovieActivity is built from that intent.
        shadowOf(main).clickMenuItem(R.id.action_find_movie);
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller.pause().stop().destroy();
        assertEquals(FindMovieActivity.class.getName(), intent.getComponent().getClassName());
        open(intent);

        assertEquals(Arrays.asList("喜剧片", "动作片", "科幻片", "恐怖片", "爱情片", "战争片", "剧情片"), texts(row(R.id.find_movie_type_ft)));
        assertEquals(Arrays.asList("香港", "大陆", "韩国", "日本", "美国"), texts(row(R.id.find_movie_nation_ft)));
        assertEquals(Arrays.asList("2019", "2018", "2017", "2016", "2015"), texts(row(R.id.find_movie_period_ft)));

        LinearLayout awards = (LinearLayout) activity.findViewById(R.id.find_movie_awards_ll);
        assertEquals(Arrays.asList("年度最佳动作片", "烈焰追击", "最佳视觉效果", "星海迷航", "观众票选奖", "夏日的告白",
                "最佳故事片", "父亲的渡船", "最佳剧集", "青石巷", "最佳动画长片", "月光列车"), texts(awards));
        // The texts alternate between award name and film name, so index 1 is the first film, and
        // it must open the detail for /vod/104.html.
        awards.getChildAt(1).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("/vod/104.html", detail.getStringExtra("url"));

        // the configured Expand, then the blank one as the ad slot
        LinearLayout expands = (LinearLayout) activity.findViewById(R.id.find_movie_expand_ll);
        assertEquals(2, expands.getChildCount());
        assertNotNull(expands.getChildAt(1).findViewById(R.id.adSmall));
        // Tapping the configured entry opens the web view, with its data address as the url extra.
        expands.getChildAt(0).performClick();
        Intent h5 = nextStarted();
        assertEquals(H5WebViewActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals(page, h5.getStringExtra("url"));
    }

    @Test
    public void tagOpensClassifySearchWithItChosen() throws Exception {
        // No intent extras are needed for the tags to load.
        open(null);
        FlowTagLayout period = row(R.id.find_movie_period_ft);
        // The 2019 tag is found by its label rather than by a fixed index, so the row's order does
        // not matter.
        period.getChildAt(texts(period).indexOf("2019")).performClick();
        Intent intent = nextStarted();
        assertEquals(SearchMovieActivity.class.getName(), intent.getComponent().getClassName());

        SearchMovieActivity search = Robolectric.buildActivity(SearchMovieActivity.class, intent).setup().get();
        final RecyclerView grid = (RecyclerView) search.findViewById(R.id.search_movie_rv);
        final FlowTagLayout searchPeriod = (FlowTagLayout) search.findViewById(R.id.search_movie_period_ft);
        final View loading = search.findViewById(R.id.search_movie_loading_pb);
        // Waits for six results, a filled period row and the loading bar gone, so the selection is
        // read only after the search page has settled.
        Idle.until(() -> grid.getAdapter().getItemCount() == 6 && searchPeriod.getChildCount() > 0
                && loading.getVisibility() == View.GONE);
        assertEquals("2019", selected(searchPeriod));
        // Only a period was chosen, so the type row must keep its 全部 tag selected.
        assertEquals("全部", selected((FlowTagLayout) search.findViewById(R.id.search_movie_type_ft)));
    }

    @Test
    public void siteStoppedShowsError() throws Exception {
        // The port is kept so startSite can bring the site back at the same address for other
        // tests.
        int port = TestInitApp.site.port();
        TestInitApp.site.stop();
        try {
            // Here open returns once the error view becomes visible, since the content never
            // loads.
            open(null);
            TextView error = (TextView) activity.findViewById(R.id.find_movie_error_tv);
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals("网络连接失败，请检查网络", error.getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.find_movie_content).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.find_movie_loading_pb).getVisibility());
        } finally {
            TestInitApp.startSite(port);
        }
    }

    /**
     * Returns the text of the first selected child, or null when none is selected; it relies on
     * every child being a TextView.
     */
    private static String selected(FlowTagLayout row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).isSelected()) {
                return ((TextView) row.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }
}
