/*
 * Exercises casting from PlayVideoActivity against a TvReceiver that records each request it
 * receives. The receiver list comes from the hpplay.receivers system property set at the start of
 * the test. Progress is followed through the player's log messages, read with logged, and through
 * the request texts from tv.getRequests. A second test checks that repeated cast taps are limited.
 */
package com.hpplay.link;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrelix.video.free.Idle;
import com.dorrelix.video.free.module.detail.PlayVideoActivity;
import com.zhongqi.fvideo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cast job from the player: 投屏 opens the cast screen, the receiver is found and chosen, the stream address
 * reaches it, and the player hears connect, play and dismiss.
 */
@RunWith(RobolectricTestRunner.class)
public class CastJobTest {

    /**
     * JUnit builds a new test instance for each method, so each test gets its own TvReceiver, and
     * tearDown closes it.
     */
    private final TvReceiver tv;

    public CastJobTest() throws Exception {
        tv = new TvReceiver();
    }

    @After
    public void tearDown() throws Exception {
        tv.close();
    }

    private PlayVideoActivity player() {
        Intent intent = new Intent().putExtra("url", "/play/101-1-1.html")
                .putExtra("episodes", "笑傲街头").putExtra("name", "第1集");
        return Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
    }

    /**
     * Looks only at messages under the PlayVideoActivity tag and needs an exact match of the whole
     * message.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayVideoActivity")) {
            if (item.msg.equals(text)) return true;
        }
        return false;
    }

    @Test
    public void castsTheFoundStreamToTheTv() throws Exception {
        // The property is set before the player is built, with a value that tv.setting makes from
        // a display name and 52.
        System.setProperty("hpplay.receivers", tv.setting("客厅电视", 52));
        PlayVideoActivity player = player();
        // the player's parser reports the stream address (its WebView loads nothing under Robolectric)
        String stream = "http://127.0.0.1/stream/101-1-1.m3u8";
        player.parserSuccess(stream);
        final View cast = player.findViewById(R.id.airplay_tv);
        // The test waits for the cast view to become visible before tapping it.
        Idle.until(() -> cast.getVisibility() == View.VISIBLE);
        cast.performClick();

        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(HpplayLinkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(stream, intent.getStringExtra("playurl"));
        ActivityController<HpplayLinkActivity> screen = Robolectric.buildActivity(HpplayLinkActivity.class, intent).setup();
        final HpplayLinkActivity link = screen.get();
        // One adapter row for the single configured receiver; by then the searching layout is
        // gone.
        Idle.until(() -> link.videoFragment.adapter != null && link.videoFragment.adapter.getCount() == 1);
        assertEquals(View.GONE, link.searchingDeviceLayout.getVisibility());
        // getView(0, null, null) inflates a fresh row for position 0 instead of reading the list's
        // own child.
        TextView row = (TextView) link.videoFragment.adapter.getView(0, null, null)
                .findViewById(com.happly.link.R.id.item_textview);
        assertEquals("客厅电视", row.getText().toString());

        ((ListView) link.videoFragment.getView()).performItemClick(null, 1, 1);
        // The condition waits for the push log line; the connect line must already be there by
        // then.
        Idle.until(() -> logged("是否成功推送地址到电视 true"));
        assertTrue(logged("是否成功连接到电视 true"));
        List<String> got = tv.getRequests();
        // The first request fetches server info and the second posts the stream address as
        // Content-Location; each assertion prints the request text if it fails.
        assertTrue(got.get(0), got.get(0).startsWith("GET /server-info HTTP/1.1"));
        assertTrue(got.get(1), got.get(1).startsWith("POST /play HTTP/1.1"));
        assertTrue(got.get(1), got.get(1).contains("Content-Location: " + stream + "\r\n"));

        // The positive button finishes the cast screen, and only after the full lifecycle teardown
        // is the finished-play line expected in the player's log.
        link.findViewById(com.happly.link.R.id.hpplay_positivebutton).performClick();
        assertTrue(link.isFinishing());
        screen.pause().stop().destroy();
        assertTrue(logged("video play finished!!"));
    }

    @Test
    public void aSecondTapWithinThreeSecondsIsRefused() {
        // No stream is parsed in this test, yet the first tap still starts the cast screen.
        PlayVideoActivity player = player();
        View cast = player.findViewById(R.id.airplay_tv);
        cast.performClick();
        assertEquals(HpplayLinkActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        // The second tap comes at once, inside the three-second limit, so it shows a toast and
        // starts no activity.
        cast.performClick();
        assertEquals("投屏点击太频繁,请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(player).getNextStartedActivity());
    }
}
