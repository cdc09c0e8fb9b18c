/*
 * Tests PlayVideoActivity from the episode tap to the playback options. playFirstEpisode opens
 * detail 101, picks a source tag, taps the first episode and builds the player from the captured
 * intent, then waits for the X5 WebView to load. Stream detection is driven by hand: pageRequests
 * feeds URLs to the client of VideoParser's private mWebView, and streamOf reads the video src
 * from the served player page. The third-play and cast buttons stay hidden for page and image
 * requests and appear for the stream only when showThird is on.
 */
package com.dorrelix.video.free.module.detail;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrelix.video.free.Idle;
import com.dorrelix.video.free.TestInitApp;
import com.dorrelix.video.free.api.IHome;
import com.dorrelix.video.free.bean.Source;
import com.dorrelix.video.free.util.SPUtils;
import com.dorrelix.video.free.util.VideoParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zhongqi.fvideo.R;

import org.jsoup.Jsoup;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    /**
     * Prefix of a framing address wrapped around the real one; m3u8PhpFrameLoadsInnerAddress
     * checks that the player loads what follows it.
     */
    private static final String M3U8_PHP = "https://img.ixinfan.com/m3u8/m3u8.php?url=";

    @After
    public void restorePreferences() {
        SPUtils.putBoolean("shenhe", false);
        SPUtils.putBoolean("showThird", true);
    }

    /** Opens 笑傲街头 on the detail screen, chooses the source tag and taps its first episode. */
    private ActivityController<PlayVideoActivity> playFirstEpisode(String source) throws Exception {
        // The episode tab only exists with shenhe on, and restorePreferences turns it back off.
        SPUtils.putBoolean("shenhe", true);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("url", "/vod/101.html")).setup().get();
        final View decor = detail.getWindow().getDecorView();
        // episodesShown re-measures the window on every check, because RecyclerView rows only
        // exist after layout.
        Idle.until(() -> episodesShown(decor));
        ArrayList<View> tags = new ArrayList<>();
        // The tag is found by its text, so the test does not depend on tag order.
        decor.findViewById(R.id.video_ft).findViewsWithText(tags, source, View.FIND_VIEWS_WITH_TEXT);
        tags.get(0).performClick();
        Idle.until(() -> episodesShown(decor));
        assertEquals(source + "剧集:", ((TextView) decor.findViewById(R.id.video_source_title_tv)).getText().toString());

        ((RecyclerView) decor.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // The tap only records the started intent, so the player is built from it by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<PlayVideoActivity> player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
        final ShadowWebView web = playerWeb(player.get());
        // The frame loads after setup, so the helper waits for a loaded address before returning.
        Idle.until(() -> web.getLastLoadedUrl() != null);
        return player;
    }

    private static boolean episodesShown(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        RecyclerView episodes = decor.findViewById(R.id.recycler_view);
        return episodes != null && episodes.getChildCount() > 0;
    }

    private static ShadowWebView playerWeb(PlayVideoActivity activity) {
        com.tencent.smtt.sdk.WebView x5 = activity.findViewById(R.id.video_wv);
        return shadowOf((WebView) x5.getView());
    }

    private static WebView parserWeb() {
        // Reads VideoParser's private mWebView by reflection, because the tests need its client
        // and its last loaded address.
        return ReflectionHelpers.getField(VideoParser.getInstance(), "mWebView");
    }

    /** Does what the web engine does for each request the player page makes: asks the parser's client. */
    private static void pageRequests(final String url) {
        WebView parserWeb = parserWeb();
        // A plain GET sub-resource request with no gesture or redirect; only the address differs
        // between calls.
        WebResourceRequest request = new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
        // Robolectric's WebView runs no page, so the client is called directly. The return value
        // is ignored, because only its effects on the activity are checked.
        shadowOf(parserWeb).getWebViewClient().shouldInterceptRequest(parserWeb, request);
    }

    private static String streamOf(String playerPage) throws Exception {
        // Fetches the player page with Jsoup and returns its video element's src. Jsoup's attr
        // gives an empty string when there is none.
        return Jsoup.connect(playerPage).get().select("video").attr("src");
    }

    @Test
    public void episodeTapLoadsPlayerFrameWithReferer() throws Exception {
        PlayVideoActivity activity = playFirstEpisode("高清云").get();
        ShadowWebView web = playerWeb(activity);

        // The site's player page for 101-1-1 is loaded with the play page on IHome.HOST as
        // Referer.
        assertEquals(TestInitApp.site.baseUrl() + "player/101-1-1.html", web.getLastLoadedUrl());
        assertEquals(IHome.HOST + "/play/101-1-1.html", web.getLastAdditionalHttpHeaders().get("Referer"));
        assertEquals("高清", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("笑傲街头-高清", ((TextView) activity.findViewById(R.id.video_title_tv)).getText().toString());
    }

    @Test
    public void streamRequestShowsThirdPlayAndCast() throws Exception {
        SPUtils.putBoolean("showThird", true);
        PlayVideoActivity activity = playFirstEpisode("高清云").get();
        String playerPage = playerWeb(activity).getLastLoadedUrl();
        View third = activity.findViewById(R.id.third_play_tv);
        View cast = activity.findViewById(R.id.airplay_tv);
        // The parser's WebView loads the same player page, which is why its client is the one fed
        // below.
        assertEquals(playerPage, shadowOf(parserWeb()).getLastLoadedUrl());

        pageRequests(playerPage);
        // The page itself and an image request leave the buttons hidden; only the stream address
        // in the next call reveals them.
        pageRequests(TestInitApp.site.baseUrl() + "poster/101.png");
        assertEquals(View.GONE, third.getVisibility());

        pageRequests(streamOf(playerPage));
        assertEquals(View.VISIBLE, third.getVisibility());
        assertEquals(View.VISIBLE, cast.getVisibility());
    }

    @Test
    public void streamKeepsButtonsHiddenWithoutShowThird() throws Exception {
        SPUtils.putBoolean("showThird", false);
        PlayVideoActivity activity = playFirstEpisode("极速源").get();

        // With showThird off, the stream request is seen but neither button appears.
        pageRequests(streamOf(playerWeb(activity).getLastLoadedUrl()));
        assertEquals(View.GONE, activity.findViewById(R.id.third_play_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.airplay_tv).getVisibility());
    }

    @Test
    public void thirdPlayOpensStreamAsVideoAfterInterstitial() throws Exception {
        SPUtils.putBoolean("showThird", true);
        PlayVideoActivity activity = playFirstEpisode("极速源").get();
        String stream = streamOf(playerWeb(activity).getLastLoadedUrl());
        pageRequests(stream);
        // Interstitial activity is counted by log lines, so the click must add exactly one.
        int ads = ShadowLog.getLogsForTag("SmartAdInterstitial").size();

        activity.findViewById(R.id.third_play_tv).performClick();

        assertEquals(ads + 1, ShadowLog.getLogsForTag("SmartAdInterstitial").size());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(stream), view.getData());
        assertEquals("video/*", view.getType());
    }

    @Test
    public void questionMenuShowsQuestionDialog() throws Exception {
        PlayVideoActivity activity = playFirstEpisode("极速源").get();
        View decor = activity.getWindow().getDecorView();
        // The window is laid out first so the toolbar's 问题 item has a view to find.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);

        ArrayList<View> found = new ArrayList<>();
        decor.findViewsWithText(found, "问题", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();

        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("视频无法播放？", dialog.getTitle());
        assertEquals("视频无法播放时，请换一个来源，或点击第三方播放。", dialog.getMessage());
    }

    @Test
    public void leavingDestroysWebViewAndAd() throws Exception {
        ActivityController<PlayVideoActivity> player = playFirstEpisode("极速源");
        ShadowWebView web = playerWeb(player.get());
        // Clearing the log makes destroy the first SmartAdInterstitial entry after teardown.
        ShadowLog.clear();

        player.pause().stop().destroy();

        assertTrue(web.wasDestroyCalled());
        assertEquals("destroy", ShadowLog.getLogsForTag("SmartAdInterstitial").get(0).msg);
    }

    @Test
    public void m3u8PhpFrameLoadsInnerAddress() throws Exception {
        final String inner = TestInitApp.site.baseUrl() + "stream/101-1-1.m3u8";
        // A second server on a free port serves a play page whose player box holds an iframe
        // pointing at the framing prefix plus the inner stream address.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] html = ("<div class=\"playerbox\"><iframe src=\"" + M3U8_PHP + inner + "\"></iframe></div>").getBytes();
                exchange.sendResponseHeaders(200, html.length);
                exchange.getResponseBody().write(html);
                exchange.close();
            }
        });
        page.start();
        try {
            PlayVideoActivity.launch("http://127.0.0.1:" + page.getAddress().getPort() + "/play/1.html", "外站", "高清");
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            final ShadowWebView web = playerWeb(Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get());
            Idle.until(() -> web.getLastLoadedUrl() != null);

            // The player loads only the part after the prefix and sends no extra headers, unlike
            // the site's own player pages, which get a Referer.
            assertEquals(inner, web.getLastLoadedUrl());
            assertNull(web.getLastAdditionalHttpHeaders());
        } finally {
            page.stop(0);
        }
    }

    @Test
    public void launchWithSourceListPlaysSourceAtPosition() {
        ArrayList<Source> sources = new ArrayList<>();
        // Builds 第1集 and 第2集 with links 101-2-1 and 101-2-2; position 1 picks the second, so url
        // and name come from it.
        for (int e = 1; e <= 2; e++) {
            Source source = new Source();
            source.link = "/play/101-2-" + e + ".html";
            source.name = "第" + e + "集";
            sources.add(source);
        }

        PlayVideoActivity.launch(sources, 1, "笑傲街头");

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/play/101-2-2.html", intent.getStringExtra("url"));
        assertEquals("笑傲街头", intent.getStringExtra("episodes"));
        assertEquals("第2集", intent.getStringExtra("name"));
    }
}
