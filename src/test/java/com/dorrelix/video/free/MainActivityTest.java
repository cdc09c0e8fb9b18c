/*
 * Robolectric tests of the main screen. One checks that the bottom navigation has four titled
 * items and that tapping each shows its singleton page in the content frame while the others are
 * hidden. The other checks that the options item starts StateActivity. Each test builds its own
 * activity, and tearDown destroys it after every test.
 */
package com.dorrelix.video.free;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;

import com.dorrelix.video.free.module.VipFragment;
import com.dorrelix.video.free.module.discover.DiscoverFragment;
import com.dorrelix.video.free.module.mine.MineFragment;
import com.dorrelix.video.free.module.mine.StateActivity;
import com.dorrelix.video.free.module.recommend.home.RecommendTab;
import com.zhongqi.fvideo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by each test and used by tearDown, so each test must assign it before anything can fail.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // The pages are static singletons: free them for the next activity.
        controller.pause().stop().destroy();
    }

    @Test
    public void launchShowsFourPagesAndEachBottomItemShowsItsPage() {
        // setup() takes the activity through create, start, resume and visible, so the layout and
        // the first page exist.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu();
        assertEquals(4, menu.size());
        assertEquals("推荐", menu.getItem(0).getTitle().toString());
        assertEquals("发现", menu.getItem(1).getTitle().toString());
        assertEquals("VIP", menu.getItem(2).getTitle().toString());
        assertEquals("我的", menu.getItem(3).getTitle().toString());
        // The first page is checked on launch, before any tap.
        assertShown(activity, RecommendTab.getInstance());

        // The order ends on recommend, so the loop also checks going back to the first page;
        // items[i] pairs with pages[i].
        int[] items = {R.id.action_discover, R.id.action_vip, R.id.action_mine, R.id.action_recommend};
        Fragment[] pages = {DiscoverFragment.getInstance(), VipFragment.getInstance(),
                MineFragment.getInstance(), RecommendTab.getInstance()};
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            // Idling the main looper lets the fragment change commit before the check.
            shadowOf(activity.getMainLooper()).idle();
            assertShown(activity, pages[i]);
        }
    }

    @Test
    public void menuOpensDisclaimer() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Triggers the options item directly, without opening a menu.
        shadowOf(controller.get()).clickMenuItem(R.id.action_state);
        // The application shadow records the started intent instead of launching the activity.
        Intent intent = shadowOf(controller.get().getApplication()).getNextStartedActivity();
        assertEquals(StateActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** The page is on screen in this activity's content frame, and every other page is hidden. */
    private static void assertShown(MainActivity activity, Fragment page) {
        // The singleton must be attached to this activity, not to one from an earlier test.
        assertSame(activity, page.getActivity());
        assertTrue(page.isVisible());
        // The page's view must sit directly in content_frame, not in some other container.
        assertSame(activity.findViewById(R.id.content_frame), page.getView().getParent());
        for (Fragment other : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments placed in content_frame are checked; fragments in other containers
            // are not judged.
            if (other != page && other.getId() == R.id.content_frame) {
                assertFalse(other.isVisible());
            }
        }
    }
}
