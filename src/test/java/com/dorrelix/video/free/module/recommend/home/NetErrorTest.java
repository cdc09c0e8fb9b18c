/*
 * Loads the home page and then stops the local test site held by TestInitApp. With the site down,
 * it refreshes the home page and opens tabs at indexes 1 and 3, and checks that each page shows
 * the network-error toast and leaves its loading state. finally restarts the site on the same
 * port, so later tests can still reach it.
 */
package com.dorrelix.video.free.module.recommend.home;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;

import com.dorrelix.video.free.Idle;
import com.dorrelix.video.free.MainActivity;
import com.dorrelix.video.free.TestInitApp;
import com.dorrelix.video.free.bean.LoadingBean;
import com.dorrelix.video.free.bean.More;
import com.zhongqi.fvideo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetErrorTest {

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void withTheSiteStoppedEachPageLeavesLoadingAndSaysSo() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        HomeFragment home = HomeFragment.getInstance();
        Idle.until(() -> home.getView() != null && Browse.count(Browse.items(home), More.class) == 5);

        // The port is saved so startSite can bring the site back at the same address.
        int port = TestInitApp.site.port();
        TestInitApp.site.stop();
        try {
            // 推荐 again refreshes the home page
            int toasts = ShadowToast.shownToastCount();
            activity.findViewById(R.id.action_recommend).performClick();
            assertNetError(home, toasts);
            toasts = ShadowToast.shownToastCount();
            assertNetError(Browse.openTab(activity, 1), toasts);
            toasts = ShadowToast.shownToastCount();
            assertNetError(Browse.openTab(activity, 3), toasts);
        } finally {
            TestInitApp.startSite(port);
        }
    }

    /** Waits for a new error toast, after which the page shows neither the loading row nor the refresh. */
    private static void assertNetError(Fragment page, int toasts) throws Exception {
        // All three conditions must hold together: a newer toast, no loading row left in the list,
        // and the refresh indicator off. The cast relies on the page's root view being the
        // SwipeRefreshLayout.
        Idle.until(() -> ShadowToast.shownToastCount() > toasts
                && Browse.count(Browse.items(page), LoadingBean.class) == 0
                && !((SwipeRefreshLayout) page.getView()).isRefreshing());
        assertEquals("网络不给力，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
