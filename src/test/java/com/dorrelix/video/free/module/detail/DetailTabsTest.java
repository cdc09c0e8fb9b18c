/*
 * Checks the detail screen's tab contents with shenhe on, reusing DetailActivityTest's open,
 * layout and tabs helpers. In the episode tab, source tags switch the list, and tapping an episode
 * starts PlayVideoActivity and records play history. In the download tab, a row opens its thunder
 * link, or copies it when no activity resolves it, and a trailing text searches the title. Pages
 * are found by fragment class, and rows by adapter position after layout.
 */
package com.dorrelix.video.free.module.detail;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrelix.video.free.database.dao.PlayHistoryDao;
import com.dorrelix.video.free.module.h5webview.H5WebViewActivity;
import com.dorrelix.video.free.util.SPUtils;
import com.dorrelix.video.free.widget.tag.FlowTagLayout;
import com.zhongqi.fvideo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTabsTest {

    @After
    public void restoreSettings() {
        SPUtils.setShenhe(false);
        SPUtils.setShowThird(true);
    }

    /**
     * Returns the view of the first fragment of the given type. Throwing AssertionError makes a
     * missing tab fail with its class name rather than with a later NullPointerException.
     */
    private static View pageOf(DetailActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String rowText(RecyclerView rv, int position) {
        // Only works for rows that layout has created, since findViewHolderForAdapterPosition
        // returns null otherwise. The row's item view is itself the TextView.
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row).getText().toString();
    }

    @Test
    public void sourceTagsSwitchEpisodesAndTappingOnePlaysAndRecordsHistory() throws Exception {
        new PlayHistoryDao().deleteAll();
        SPUtils.setShenhe(true);
        DetailActivity activity = DetailActivityTest.open("/vod/101.html");
        View page = pageOf(activity, VideoListFragment.class);
        FlowTagLayout tags = page.findViewById(R.id.video_ft);
        RecyclerView episodes = page.findViewById(R.id.recycler_view);
        TextView title = page.findViewById(R.id.video_source_title_tv);
        // source name -> its episode and the episode's play page
        Map<String, List<String>> sources = new HashMap<>();
        // Keyed by tag name because the test reads the tag order from the adapter instead of
        // assuming it.
        sources.put("高清云", Arrays.asList("高清", "/play/101-1-1.html"));
        sources.put("极速源", Arrays.asList("HD中字", "/play/101-2-1.html"));

        assertEquals("如遇播放卡顿，请切换播放源。", ((TextView) page.findViewById(R.id.notice_tv)).getText().toString());
        assertEquals(2, tags.getChildCount());
        assertTrue(tags.getChildAt(0).isSelected());
        String first = tags.getAdapter().getItem(0).toString();
        String second = tags.getAdapter().getItem(1).toString();
        assertEquals(first + "剧集:", title.getText().toString());
        assertEquals(1, episodes.getAdapter().getItemCount());
        assertEquals(sources.get(first).get(0), rowText(episodes, 0));

        tags.getChildAt(1).performClick();
        // Laying out again after the click lets the RecyclerView rebind its row for the newly
        // chosen source.
        DetailActivityTest.layout(activity);
        assertTrue(tags.getChildAt(1).isSelected());
        assertFalse(tags.getChildAt(0).isSelected());
        assertEquals(second + "剧集:", title.getText().toString());
        assertEquals(sources.get(second).get(0), rowText(episodes, 0));

        // The tapped episode's play link, the movie title and the episode name travel as the url,
        // episodes and name extras. History is stored under the detail path, not the play link.
        episodes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(sources.get(second).get(1), play.getStringExtra("url"));
        assertEquals("笑傲街头", play.getStringExtra("episodes"));
        assertEquals(sources.get(second).get(0), play.getStringExtra("name"));
        assertTrue(new PlayHistoryDao().queryIsExist("/vod/101.html"));
    }

    @Test
    public void downloadRowsOpenTheLinkOrCopyItAndGetMoreSearchesTheTitle() throws Exception {
        SPUtils.setShenhe(true);
        DetailActivity activity = DetailActivityTest.open("/vod/133.html");
        assertEquals("[剧集, 下载, 简介]", DetailActivityTest.tabs(activity).toString());
        View page = pageOf(activity, XunLeiFragment.class);
        RecyclerView links = page.findViewById(R.id.recycler_view);
        // Row text is the file name, while a click uses the row's link.
        assertEquals(3, links.getAdapter().getItemCount());
        assertEquals("樱花坂下.第01集.mp4", rowText(links, 0));

        links.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("thunder://QUFmdHA6Ly8xMjcuMC4wLjEvMTMzLzEubXA0Wlo=", view.getDataString());

        // nothing on the device can open a thunder:// link
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities(true), starting an unresolvable intent fails, so this click takes
        // the copy path: the link lands on the clipboard and the copy toast shows.
        links.findViewHolderForAdapterPosition(1).itemView.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("thunder://QUFmdHA6Ly8xMjcuMC4wLjEvMTMzLzIubXA0Wlo=",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy), ShadowToast.getTextOfLatestToast());

        // 获取更多 is found as the page's third child, so this depends on the fragment layout's child
        // order.
        TextView more = (TextView) ((ViewGroup) page).getChildAt(2);
        assertEquals("获取更多", more.getText().toString());
        more.performClick();
        Intent search = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("樱花坂下", search.getStringExtra("title"));
    }
}
