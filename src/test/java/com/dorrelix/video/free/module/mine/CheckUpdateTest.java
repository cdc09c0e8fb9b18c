/*
 * Robolectric tests of how MainActivity reacts, at startup, to values stored under keys in the
 * online-config preferences: an update entry with a higher versionCode, one with the app's own
 * versionCode, and a set of ad unit ids. config writes the JSON string into those preferences
 * before the activity is built, so the value is already there when setup runs. Each test stores
 * its controller in main, and tearDown pauses, stops and destroys it, so every test has to assign
 * main.
 */
package com.dorrelix.video.free.module.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dorrelix.video.free.InitApp;
import com.dorrelix.video.free.MainActivity;
import com.dorrelix.video.free.util.AdUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.zhongqi.fvideo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kr.docs.smartad.SmartAdBanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {

    /**
     * Must be set by every test, because tearDown dereferences it.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        main.pause().stop().destroy();
    }

    @Test
    public void newerVersionShowsUpdateDialog() {
        // the app is versionCode 1
        config("update", "{\"desc\":\"修复若干问题\",\"downloadUrl\":\"http://download.example/fvideo.apk\","
                + "\"versionCode\":2,\"constraint\":true,\"isShow\":true}");
        // The dialog is read right after setup, with no extra idling, so it has to exist by the
        // time setup returns.
        main = Robolectric.buildActivity(MainActivity.class).setup();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // With constraint set, the dialog must not be cancelable.
        assertFalse(shadowOf(dialog).isCancelable());
        // The positive button has to start an ACTION_VIEW intent for downloadUrl; idling the main
        // looper first lets anything the click posted run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.get().getMainLooper()).idle();
        Intent download = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.example/fvideo.apk", download.getDataString());
    }

    @Test
    public void sameVersionIsReportedOnlyWhenChecked() {
        // A versionCode equal to the app's own must not prompt at startup: there is no toast yet,
        // and after the manual check there is still no dialog.
        config("update", "{\"desc\":\"当前版本\",\"downloadUrl\":\"http://download.example/fvideo.apk\","
                + "\"versionCode\":1,\"isShow\":true}");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowToast.getTextOfLatestToast());

        // Switches to the mine tab and idles, so MineFragment's view exists before its
        // check-update row is tapped.
        main.get().findViewById(R.id.action_mine).performClick();
        shadowOf(main.get().getMainLooper()).idle();
        MineFragment.getInstance().getView().findViewById(R.id.check_update_ll).performClick();
        // Only the manual check reports that the app is up to date, and it does so with a toast.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adIdsFromConfigReachAdUtil() {
        // Stores the banner and interstitial ids under adid; the anonymous SmartAdBanner overrides
        // showAd to capture the two ids AdUtil passes, instead of showing an ad.
        config("adid", "{\"gbanner\":\"g-banner-7\",\"fbanner\":\"f-banner-7\","
                + "\"ginterstitial\":\"g-inter-7\",\"finterstitial\":\"f-inter-7\"}");
        main = Robolectric.buildActivity(MainActivity.class).setup();

        // A two-element array lets the anonymous class hand its values back, because captured
        // locals must be effectively final.
        final String[] ids = new String[2];
        AdUtil.showBanner(new SmartAdBanner(main.get()) {
            @Override
            public void showAd(int sdk, int adOrder, String googleAdUnitId, String facebookPlacementId) {
                ids[0] = googleAdUnitId;
                ids[1] = facebookPlacementId;
            }
        });
        assertEquals("g-banner-7", ids[0]);
        assertEquals("f-banner-7", ids[1]);
    }

    /**
     * commit writes synchronously, so the value is in place before the caller builds the activity.
     */
    private static void config(String key, String value) {
        InitApp.AppContext.getSharedPreferences(OnlineConfigAgent.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }
}
