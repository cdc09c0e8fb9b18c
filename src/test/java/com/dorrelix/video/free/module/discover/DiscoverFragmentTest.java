/*
 * Switches MainActivity to the discover tab and checks that each of five tiles starts
 * H5WebViewActivity with its title and an http address. It then builds H5WebViewActivity from the
 * last tile's intent and checks the toolbar title and the loaded address. Finally it checks that
 * back first steps back in the page's history before closing.
 */
package com.dorrelix.video.free.module.discover;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.dorrelix.video.free.MainActivity;
import com.dorrelix.video.free.module.h5webview.H5WebViewActivity;
import com.zhongqi.fvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @Test
    public void tilesOpenTheirPagesAndBackGoesBackInThePageFirst() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent;
        try {
            main.get().findViewById(R.id.action_discover).performClick();
            // Idling the main looper lets the tab switch finish, so DiscoverFragment.getInstance()
            // has a view.
            shadowOf(main.get().getMainLooper()).idle();
            View page = DiscoverFragment.getInstance().getView();
            ShadowApplication app = shadowOf(main.get().getApplication());
            int[] tiles = {R.id.live_rl, R.id.douban_movie_rl, R.id.beauty_ll, R.id.game_ll, R.id.novel_ll};
            String[] titles = {"电视直播", "豆瓣電影", "美女", "遊戲", "小說"};
            intent = null;
            for (int i = 0; i < tiles.length; i++) {
                page.findViewById(tiles[i]).performClick();
                intent = app.getNextStartedActivity();
                assertEquals(H5WebViewActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(titles[i], intent.getStringExtra("title"));
                // Only the scheme is checked; this test does not fix the tiles' exact addresses.
                assertTrue(intent.getStringExtra("url").startsWith("http"));
            }
        } finally {
            // Torn down in finally so the second activity is built after MainActivity is gone,
            // even when an assertion fails.
            main.pause().stop().destroy();
        }

        // the last tile, 小說
        ActivityController<H5WebViewActivity> h5 = Robolectric.buildActivity(H5WebViewActivity.class, intent).setup();
        H5WebViewActivity activity = h5.get();
        assertEquals("小說", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.web_view);
        ShadowWebView webView = shadowOf((WebView) x5.getView());
        assertEquals(intent.getStringExtra("url"), webView.getLastLoadedUrl());

        // the page's history: the address, then a link followed inside it
        webView.pushEntryToHistory(intent.getStringExtra("url"));
        webView.pushEntryToHistory("https://m.qidian.com/book/1");
        // With two entries the page can go back, so the first press calls goBack once and the
        // activity stays open. The second press then finishes it.
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
