/*
 * Tests the keyword search flow. setUp clears the search history, starts MainActivity, opens
 * search from its menu and builds SearchActivity from the started intent. Each test types a
 * keyword through search, builds SearchResultActivity from the returned intent with results, and
 * inspects the MultiTypeAdapter items; layout and scrollToEnd force a 480 by 800 layout so rows
 * exist and paging can start. Result pages hold five movies after a leading AdBean, a short or
 * empty page ends paging, and the end row opens a web search. History, blank keywords, an unknown
 * keyword and a stopped site are covered too.
 */
package com.dorrelix.video.free.module.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrelix.video.free.Idle;
import com.dorrelix.video.free.MainActivity;
import com.dorrelix.video.free.TestInitApp;
import com.dorrelix.video.free.bean.AdBean;
import com.dorrelix.video.free.bean.LoadingEndBean;
import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.bean.search.SearchHistoryBean;
import com.dorrelix.video.free.database.dao.SearchHistoryDao;
import com.dorrelix.video.free.module.detail.DetailActivity;
import com.dorrelix.video.free.module.h5webview.H5WebViewActivity;
import com.dorrelix.video.free.module.search.result.SearchResultActivity;
import com.dorrelix.video.free.util.Utils;
import com.zhongqi.fvideo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private ActivityController<MainActivity> main;
    private ActivityController<SearchActivity> search;

    @Before
    public void setUp() {
        // The database handle is shared by every test in this JVM: start from an empty history.
        SearchHistoryDao dao = new SearchHistoryDao();
        // Deletes the entries one at a time by keyword, as queryAll returns them.
        for (SearchHistoryBean bean : dao.queryAll()) {
            dao.delete(bean.getKeyWord());
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Search is opened the way the app opens it, from the main menu item, so SearchActivity
        // receives the intent that MainActivity builds.
        shadowOf(main.get()).clickMenuItem(R.id.action_search);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        search.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void searchShowsAdThenRowsAndRowOpensDetail() throws Exception {
        final RecyclerView list = results(search("星"));
        // At least 6 items means the ad plus a first page of five.
        Idle.until(() -> list.getAdapter().getItemCount() >= 6);
        assertTrue(items(list).get(0) instanceof AdBean);
        layout(list);
        // Position 1 is the first movie row, after the ad at 0; findViewHolderForAdapterPosition
        // returns a holder only for a laid-out row, hence the layout call before it.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("星际少年", text(row, R.id.video_name_tv));
        assertEquals("全36集", text(row, R.id.video_classify_tv));
        assertEquals("主演：莎拉·威尔逊,艾米丽·布朗,迈克尔·约翰逊", text(row, R.id.video_action_tv));
        assertEquals("完结", text(row, R.id.video_state_tv));
        assertEquals("2017-12-20", text(row, R.id.video_time_tv));

        row.findViewById(R.id.search_rl).performClick();
        // The detail screen is started from the results activity, so its intent is read from that
        // activity's shadow, reached through the list's context.
        Intent detail = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("/vod/137.html", detail.getStringExtra("url"));
    }

    @Test
    public void scrollingLoadsPagesUntilAnEmptyOneThenGetMoreOpensBtSearch() throws Exception {
        final RecyclerView list = results(search("张伟"));
        // 6 is the ad plus five movies; a second page of five makes 11, and an empty third page
        // adds only the LoadingEndBean, for 12 in all.
        Idle.until(() -> list.getAdapter().getItemCount() == 6);
        scrollToEnd(list);
        Idle.until(() -> list.getAdapter().getItemCount() == 11);
        scrollToEnd(list);
        Idle.until(() -> items(list).get(items(list).size() - 1) instanceof LoadingEndBean);
        assertEquals(12, items(list).size());

        scrollToEnd(list);
        // The list is scrolled again so the end row at position 11 is laid out before its more
        // button is clicked.
        list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.videos_more_tv).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The url extra is BT_SEARCH_URL followed by the percent-encoded keyword.
        assertEquals(Utils.BT_SEARCH_URL + "%E5%BC%A0%E4%BC%9F", web.getStringExtra("url"));
        assertEquals("张伟", web.getStringExtra("title"));
    }

    @Test
    public void countNotAMultipleOfFiveStopsPaging() throws Exception {
        final RecyclerView list = results(search("星"));
        Idle.until(() -> list.getAdapter().getItemCount() == 6);
        scrollToEnd(list);
        // The second page brings just one movie, 7 items in all; 7 minus the ad is 6, which is not
        // a multiple of five, so the next scroll must request nothing.
        Idle.until(() -> list.getAdapter().getItemCount() == 7);
        scrollToEnd(list);
        // The count should not change, so the test sleeps a second to give any request time, then
        // calls Idle.until with a condition that already holds before checking the count.
        Thread.sleep(1000);
        Idle.until(() -> true);
        assertEquals(7, list.getAdapter().getItemCount());
        assertTrue(items(list).get(6) instanceof Movie);
    }

    @Test
    public void historyListsNewestFirstTapSearchesAgainCloseDeletes() throws Exception {
        search("烈焰");
        search("星");
        // The search screen is paused and resumed before the history list is read, and again after
        // each later change, so the list is always read after onResume.
        search.pause().resume();
        ListView history = search.get().findViewById(R.id.lv_history);
        layout(history);
        assertEquals("星", text(history.getChildAt(0), R.id.tv_keyword));
        assertEquals("烈焰", text(history.getChildAt(1), R.id.tv_keyword));

        // Tapping the older keyword starts SearchResultActivity with it as the key extra, and the
        // next check shows it moved to the top of the history.
        history.performItemClick(history.getChildAt(1), 1, 1);
        Intent again = shadowOf(search.get()).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("烈焰", again.getStringExtra("key"));

        search.pause().resume();
        layout(history);
        assertEquals("烈焰", text(history.getChildAt(0), R.id.tv_keyword));
        // The close icon deletes that row's keyword, so the count drops from 2 to 1 and the other
        // keyword is left on top.
        history.getChildAt(0).findViewById(R.id.iv_close).performClick();
        Idle.until(() -> history.getAdapter().getCount() == 1);
        layout(history);
        assertEquals("星", text(history.getChildAt(0), R.id.tv_keyword));
    }

    @Test
    public void emptyKeywordSearchesNothing() {
        // Blank and whitespace-only keywords start no activity, so search returns null, and
        // nothing is written to history.
        assertNull(search("   "));
        assertNull(search(""));
        assertTrue(new SearchHistoryDao().queryAll().isEmpty());
    }

    @Test
    public void unknownKeywordShowsTheEndNotAnError() throws Exception {
        final RecyclerView list = results(search("不存在的片名"));
        // A keyword with no matches yields only the end row, and no toast appears.
        Idle.until(() -> list.getAdapter().getItemCount() == 1 && items(list).get(0) instanceof LoadingEndBean);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void siteDownShowsNetworkError() throws Exception {
        // The shared site is stopped, and finally restarts it on the saved port so later tests can
        // still reach it.
        int port = TestInitApp.site.port();
        TestInitApp.site.stop();
        try {
            final RecyclerView list = results(search("星"));
            Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("网络不给力，请稍后重试", ShadowToast.getTextOfLatestToast());
            // The failure shows as a toast rather than as a row, so the list stays empty.
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            TestInitApp.startSite(port);
        }
    }

    /** Types the keyword and presses the search action; returns the started result screen's intent. */
    private Intent search(String key) {
        EditText keyword = search.get().findViewById(R.id.et_keyword);
        keyword.setText(key);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // getNextStartedActivity returns null when nothing was started, which
        // emptyKeywordSearchesNothing relies on.
        return shadowOf(search.get()).getNextStartedActivity();
    }

    /**
     * Each call builds a new result activity through its full setup from the given intent.
     */
    private static RecyclerView results(Intent intent) {
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        return activity.findViewById(R.id.recycler_view);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> items(RecyclerView list) {
        // The cast is unchecked; items are read as plain objects so tests can check their types
        // with instanceof.
        return (List<Object>) ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Layout before scrolling gives the list children to scroll, and layout after it binds the
        // rows that scrolled into view.
        layout(list);
        list.scrollBy(0, 100000);
        layout(list);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
