/*
 * Drives the cast screen under Robolectric the way a host app would, by launching it through
 * HpplayLinkControl.showHpplayWindow from a plain host activity, then checks what it shows and
 * what it reports. Each test sets the receivers to discover through the "hpplay.receivers" system
 * property and opens the screen with open or found. It then clicks rows, tabs or buttons and waits
 * for background work with Idle.until. A TvReceiver on a local port records each request the phone
 * sends, and the host callback appends every event to heard, so tests compare both against exact
 * sequences.
 */
package com.hpplay.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrelix.video.free.Idle;
import com.happly.link.R;
import com.hpplay.callback.HpplayWindowPlayCallBack;
import com.hpplay.util.AppBroadcaster;
import com.hpplay.util.DiscoveryState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of the cast screen, opened the way the host opens it (HpplayLinkControl.showHpplayWindow).
 */
@RunWith(RobolectricTestRunner.class)
public class HpplayLinkActivityTest {

    /**
     * Play address given to the screen; the push check looks for it in the Content-Location header
     * the receiver got.
     */
    private static final String URL = "http://127.0.0.1/stream/101-1-1.m3u8";
    /**
     * Host events in arrival order, as "dismiss", "connect <bool>" or "play <bool>"; tests compare
     * whole lists, so order and count matter.
     */
    private final List<String> heard = new ArrayList<String>();
    /**
     * Records only; tests that pass null instead of host check the screen without a host callback.
     */
    private final HpplayWindowPlayCallBack host = new HpplayWindowPlayCallBack() {
        @Override
        public void onHpplayWindowDismiss() {
            heard.add("dismiss");
        }

        @Override
        public void onIsConnect(boolean isConnect) {
            heard.add("connect " + isConnect);
        }

        @Override
        public void onIsPlaySuccess(boolean isPlaySuccess) {
            heard.add("play " + isPlaySuccess);
        }
    };
    /**
     * Null when no screen is open; close() relies on this to skip a second teardown.
     */
    private ActivityController<HpplayLinkActivity> screen;
    private Activity app;
    /**
     * A new receiver per test, so request counts start at zero; it stays open across the parts of
     * one test.
     */
    private TvReceiver tv;

    @Before
    public void setUp() throws Exception {
        // DiscoveryState and AppBroadcaster are static and HpplayLinkControl is a singleton, so
        // without this reset a previous test's browsing flag, discovery callback and push type
        // would carry over, and the no-network asserts on them would prove nothing.
        DiscoveryState.browsing = false;
        AppBroadcaster.callback = null;
        HpplayLinkControl.getInstance().setPushType(-1);
        tv = new TvReceiver();
    }

    @After
    public void tearDown() throws Exception {
        close();
        tv.close();
    }

    private void close() {
        // Destroying the screen is what makes it report dismissal, which the tests assert after
        // close().
        if (screen != null) screen.pause().stop().destroy();
        // Cleared so a later close() or tearDown does not tear down a screen twice.
        screen = null;
    }

    /**
     * Entries in receivers are separated by ';', each "name,address,port,version". The cast screen
     * is started by intent from app, and Robolectric does not launch it, so the intent is taken
     * from the host's started activities and built with setup(), which creates, starts and resumes
     * it.
     */
    private HpplayLinkActivity open(String receivers, String url, HpplayWindowPlayCallBack callBack) {
        System.setProperty("hpplay.receivers", receivers);
        app = Robolectric.buildActivity(Activity.class).setup().get();
        HpplayLinkControl.getInstance().initHpplayLink(app, "key");
        HpplayLinkControl.getInstance().showHpplayWindow(app, url, 30, callBack, 4);
        screen = Robolectric.buildActivity(HpplayLinkActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return screen.get();
    }

    /** Opens the screen and waits until both lists show the receivers. */
    private HpplayLinkActivity found(String receivers, String url, HpplayWindowPlayCallBack callBack) throws Exception {
        final HpplayLinkActivity link = open(receivers, url, callBack);
        // Two entries give 2; an empty string still splits into one element, so found would wait
        // for a row that never comes, which is why the empty cases call open instead.
        final int count = receivers.split(";").length;
        // Both adapters stay null until the first device list arrives, so they are checked before
        // counting; the wait ends when the video and the mirror list each hold one row per entry.
        Idle.until(() -> link.videoFragment.adapter != null && link.mirrorFragment.adapter != null
                && link.videoFragment.adapter.getCount() == count && link.mirrorFragment.adapter.getCount() == count);
        return link;
    }

    private static TextView text(View parent, int id) {
        return (TextView) parent.findViewById(id);
    }

    @Test
    public void discoveryListsTheReceiversOrSaysNoneWereFound() throws Exception {
        // Row 1 of the adapter is the second entry, so its text must be 卧室电视.
        HpplayLinkActivity link = found("客厅电视,127.0.0.1,1,52;卧室电视,127.0.0.1,2,40", URL, host);
        assertEquals(View.VISIBLE, link.windowDeviceLayout.getVisibility());
        assertEquals(View.GONE, link.searchingDeviceLayout.getVisibility());
        assertEquals("卧室电视", text(link.videoFragment.adapter.getView(1, null, null), R.id.item_textview).getText());
        close();

        // With no receivers nothing is found, so the not-found layout must replace the searching
        // one.
        final HpplayLinkActivity none = open("", URL, host);
        Idle.until(() -> none.notSearchDeviceLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.searchDeviceLayout.getVisibility());
    }

    @Test
    public void withoutNetworkAndWifiItSaysSoAndSearchesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network and WiFi off, the screen must show the same-WiFi message and
        // never start discovery, which the browsing flag and callback, reset in setUp, reveal.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        HpplayLinkActivity link = open("客厅电视,127.0.0.1,1,52", URL, host);
        // Runs the work posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机需与电视连接同一WiFi", text(link.notSearchDeviceLayout, R.id.not_seach_device_tx).getText());
        assertEquals(View.VISIBLE, link.notSearchDeviceLayout.getVisibility());
        assertEquals(View.GONE, link.searchDeviceLayout.getVisibility());
        assertFalse(DiscoveryState.browsing);
        assertNull(AppBroadcaster.callback);
    }

    @Test
    public void aConnectedDeviceGetsTheAddressByCallbackOrBroadcast() throws Exception {
        // no host callback: the connection broadcasts lead to the push
        final HpplayLinkActivity link = found(tv.setting("客厅电视", 52), URL, null);
        ((ListView) link.videoFragment.getView()).performItemClick(null, 1, 1);
        // List position 1 reaches the first receiver, whose adapter row 0 gets the mark below, so
        // the video list has one row ahead of the devices; the second request is the push that
        // follows the connect.
        Idle.until(() -> tv.getRequests().size() == 2);
        assertTrue(tv.getRequests().get(1).contains("Content-Location: " + URL + "\r\n"));
        View mark = link.videoFragment.adapter.getView(0, null, null).findViewById(R.id.item_imageview);
        assertTrue(mark.isSelected() && mark.getVisibility() == View.VISIBLE);
        close();

        // host callback and no address: the host hears connected but not played, nothing is pushed
        final HpplayLinkActivity empty = found(tv.setting("客厅电视", 52), null, host);
        ((ListView) empty.videoFragment.getView()).performItemClick(null, 1, 1);
        // Waiting on "play false" rather than on a request count, since with no address nothing is
        // sent after connecting.
        Idle.until(() -> heard.contains("play false"));
        assertEquals(Arrays.asList("connect true", "play false"), heard);
        assertEquals("没有可投屏的播放地址", ShadowToast.getTextOfLatestToast());
        // Two requests from the first part plus only the connect of this one: the total of 3 shows
        // no push went out.
        assertEquals(3, tv.getRequests().size());
        close();
        // Dismissal comes on close, after the connect and play events.
        assertEquals("dismiss", heard.get(2));
    }

    @Test
    public void failuresShowThePopupByTheReceiverVersion() throws Exception {
        int closedPort;
        // Binding a free port and closing it at once leaves a port that refuses connections, so
        // connecting to the receiver below fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // a receiver that does not answer, version below 30: only 知道了
        final HpplayLinkActivity link = found("旧电视,127.0.0.1," + closedPort + ",20", URL, host);
        ((ListView) link.videoFragment.getView()).performItemClick(null, 1, 1);
        Idle.until(() -> link.popupWindow != null && link.popupWindow.isShowing());
        // Only the failed connect is heard; no play event follows it.
        assertEquals(Arrays.asList("connect false"), heard);
        assertEquals(View.GONE, link.dialogView.findViewById(R.id.hpplay_install_layuot).getVisibility());
        TextView button = text(link.dialogView, R.id.hpplay_dialog_bt_tx);
        assertEquals("知道了", button.getText());
        button.performClick();
        // Either popup button dismisses it and drops the reference.
        assertNull(link.popupWindow);
        close();

        // mirroring fails (no screen capture), version 30 to 49: 取消 and the install row, which opens the help
        heard.clear();
        final HpplayLinkActivity mirror = found(tv.setting("盒子", 40), URL, host);
        // The mirror list sits on the second tab, so it is shown before its row 0, the only
        // receiver, is clicked.
        mirror.findViewById(R.id.hpplay_mirror_layout).performClick();
        ((ListView) mirror.mirrorFragment.getView()).performItemClick(null, 0, 0);
        Idle.until(() -> mirror.popupWindow != null && mirror.popupWindow.isShowing());
        // Connecting works here; the failure comes from mirroring, so play false follows connect
        // true.
        assertEquals(Arrays.asList("connect true", "play false"), heard);
        assertEquals("取消", text(mirror.dialogView, R.id.hpplay_dialog_bt_tx).getText());
        View install = mirror.dialogView.findViewById(R.id.hpplay_install_layuot);
        assertEquals(View.VISIBLE, install.getVisibility());
        install.performClick();
        assertNull(mirror.popupWindow);
        assertEquals(HpplayCusreActivty.class.getName(),
                shadowOf(mirror).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchPagesAndTheButtonsClose() {
        // No receivers are needed, since only tabs and buttons are tested.
        HpplayLinkActivity link = open("", URL, host);
        ViewPager pager = (ViewPager) link.findViewById(R.id.hpplay_listview_viewpager);
        View videoTab = link.findViewById(R.id.hpplay_video_img);
        View mirrorTab = link.findViewById(R.id.hpplay_mirror_img);
        assertTrue(videoTab.isSelected() && !mirrorTab.isSelected());
        link.findViewById(R.id.hpplay_mirror_layout).performClick();
        // The mirror page is index 1 of the pager and the video page index 0.
        assertTrue(pager.getCurrentItem() == 1 && mirrorTab.isSelected() && !videoTab.isSelected());
        link.findViewById(R.id.hpplay_video_layout).performClick();
        assertTrue(pager.getCurrentItem() == 0 && videoTab.isSelected() && !mirrorTab.isSelected());
        close();

        // Each button finishes its screen, so every click gets a fresh one.
        for (int id : new int[]{R.id.hpplay_back_view, R.id.hpplay_positivebutton}) {
            link = open("", URL, host);
            link.findViewById(id).performClick();
            assertTrue(link.isFinishing());
            close();
        }
        // One dismiss from closing the tab screen plus one per button gives three.
        assertEquals(Arrays.asList("dismiss", "dismiss", "dismiss"), heard);

        link = open("", URL, host);
        link.findViewById(R.id.hpplay_push_cusre_bt).performClick();
        assertTrue(link.isFinishing());
        // The help intent is read once and reused for each help screen below.
        Intent help = shadowOf(link).getNextStartedActivity();
        for (int id : new int[]{R.id.hpplay_cusre_cal, R.id.hpplay_cusre_view_back}) {
            // Clicking either button finishes the help screen, so a new one is built from the same
            // intent each time.
            HpplayCusreActivty cusre = Robolectric.buildActivity(HpplayCusreActivty.class, help).setup().get();
            cusre.findViewById(id).performClick();
            assertTrue(cusre.isFinishing());
        }
    }
}
