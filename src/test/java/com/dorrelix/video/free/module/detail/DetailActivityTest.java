/*
 * Tests DetailActivity against the site server that TestInitApp starts. Each page is opened by an
 * intent carrying a site path in "url", and the test waits through Idle.until until the view pager
 * has an adapter or a toast appears. The window is then laid out at 480 by 800 so the tabs and
 * list rows exist. setUp empties the collect table, and restoreSettings puts shenhe back to false
 * and showThird to true after each test. DetailTabsTest reuses the static helpers.
 */
package com.dorrelix.video.free.module.detail;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrelix.video.free.Idle;
import com.dorrelix.video.free.InitApp;
import com.dorrelix.video.free.TestInitApp;
import com.dorrelix.video.free.database.dao.CollectDao;
import com.dorrelix.video.free.util.SPUtils;
import com.dorrelix.video.free.util.SettingUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.zhongqi.fvideo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Before
    public void setUp() {
        new CollectDao().deleteAll();
    }

    @After
    public void restoreSettings() {
        SPUtils.setShenhe(false);
        SPUtils.setShowThird(true);
    }

    /** Opens the detail page the way a movie row does and waits for its tabs or its error toast. */
    static DetailActivity open(String url) throws Exception {
        Intent intent = new Intent(InitApp.AppContext, DetailActivity.class).putExtra("url", url);
        final DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Either outcome ends the wait: a filled pager means the detail loaded, and a toast means
        // the load failed, which siteDownShowsLoadingError relies on.
        Idle.until(() -> ((ViewPager) activity.findViewById(R.id.view_pager_news)).getAdapter() != null
                || ShadowToast.getTextOfLatestToast() != null);
        layout(activity);
        return activity;
    }

    /**
     * Measures and lays out the decor view twice at a fixed 480 by 800, idling between passes, so
     * views added after the first pass also get laid out. RecyclerView only creates row views
     * during layout, and the row lookups in the tests depend on that.
     */
    static void layout(DetailActivity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            Idle.until(() -> true);
        }
    }

    static List<String> tabs(DetailActivity activity) {
        TabLayout tabLayout = activity.findViewById(R.id.tab_layout_news);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        return titles;
    }

    static String text(DetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Writes the JSON under the key fshenji into OnlineConfigAgent's preferences file. commit()
     * stores it synchronously, before open() starts the activity.
     */
    private static void setFshenji(String json) {
        InitApp.AppContext.getSharedPreferences(OnlineConfigAgent.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString("fshenji", json).commit();
    }

    @Test
    public void firstDetailPageTakesFshenjiAndShowsHeaderAndTabs() throws Exception {
        // Traced outcome: fshenji says shenhe true and isShow false, so opening the first detail
        // page turns shenhe on and showThird off, clears the first-time flag, and shows three
        // tabs.
        SPUtils.setShenhe(false);
        setFshenji("{\"isShow\":false,\"shenhe\":true}");
        DetailActivity activity = open("/vod/101.html");

        assertEquals("笑傲街头", ((Toolbar) activity.findViewById(R.id.toolbar_douban_detail)).getTitle().toString());
        assertEquals("状态：正片", text(activity, R.id.tv_formerly));
        assertEquals("导演：梁家豪", text(activity, R.id.tv_director));
        assertEquals("主演：陈慧敏,林嘉欣,黄子健", text(activity, R.id.tv_one_rating_number));
        assertEquals("地区：香港", text(activity, R.id.tv_one_city));
        assertEquals("更新：2015-09-04 19:00", text(activity, R.id.tv_one_day));
        assertTrue(text(activity, R.id.tv_one_genres).startsWith("类型："));
        assertEquals("[剧集, 下载, 简介]", tabs(activity).toString());
        assertTrue(SPUtils.getShenhe());
        assertFalse(SPUtils.getShowThird());
        assertFalse(SettingUtil.getInstance().getIsFirstTime());
        final ImageView poster = activity.findViewById(R.id.iv_one_photo);
        // The poster arrives asynchronously, so this wait passes only once the ImageView's
        // drawable no longer comes from the placeholder mipmap.
        Idle.until(() -> shadowOf(poster.getDrawable()).getCreatedFromResId() != R.mipmap.movie_item_img_holder);
    }

    @Test
    public void firstDetailPageWithoutFshenjiStillShowsTheDetail() throws Exception {
        // No fshenji is stored here, so shenhe stays false: no toast appears, only the 简介 tab is
        // shown, and the first-time flag remains set.
        SPUtils.setShenhe(false);
        DetailActivity activity = open("/vod/133.html");

        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("[简介]", tabs(activity).toString());
        assertEquals("《樱花坂下》是一部日本电视剧，共36集。中村美咲、铃木花子等主演。", text(activity, R.id.video_des_tv));
        assertTrue(SettingUtil.getInstance().getIsFirstTime());
    }

    @Test
    public void twoOpenDetailScreensEachShowTheirOwnDescription() throws Exception {
        // Both activities are alive at once, and each must still show the description of its own
        // path.
        DetailActivity first = open("/vod/101.html");
        DetailActivity second = open("/vod/133.html");
        assertEquals("《樱花坂下》是一部日本电视剧，共36集。中村美咲、铃木花子等主演。", text(second, R.id.video_des_tv));
        assertTrue(text(first, R.id.video_des_tv).contains("笑傲街头"));
    }

    @Test
    public void siteDownShowsLoadingError() throws Exception {
        // The port is saved so the server restarts on the same one. TestInitApp put that port into
        // the http proxy properties, so a different port would break later requests.
        int port = TestInitApp.site.port();
        TestInitApp.site.stop();
        try {
            DetailActivity activity = open("/vod/101.html");
            assertEquals(activity.getString(R.string.loading_error), ShadowToast.getTextOfLatestToast());
            assertEquals(0, tabs(activity).size());
        } finally {
            // Restarting in finally keeps the server up for later tests even when an assertion
            // here fails.
            TestInitApp.startSite(port);
        }
    }

    @Test
    public void collectMenuTogglesTheFavourite() throws Exception {
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class,
                new Intent(InitApp.AppContext, DetailActivity.class).putExtra("url", "/vod/101.html")).setup();
        final DetailActivity activity = controller.get();
        // Waits for both the detail field and the pager adapter, with no toast branch, because
        // this page is expected to load.
        Idle.until(() -> activity.detail != null && ((ViewPager) activity.findViewById(R.id.view_pager_news)).getAdapter() != null);
        Toolbar toolbar = activity.findViewById(R.id.toolbar_douban_detail);
        assertEquals(R.mipmap.video_collect, iconOf(toolbar));

        // Tapping collect stores the path with its title and swaps the icon. The second activity,
        // opened after the first is destroyed, reads the stored favourite back, starts with the
        // collected icon, and removes the favourite on the next tap.
        toolbar.getMenu().performIdentifierAction(R.id.action_collect, 0);
        assertTrue(new CollectDao().queryIsExist("/vod/101.html"));
        assertEquals("笑傲街头", new CollectDao().queryAll().get(0).title);
        assertEquals(R.mipmap.video_collected, iconOf(toolbar));
        controller.pause().stop().destroy();

        DetailActivity again = open("/vod/101.html");
        Toolbar toolbar2 = again.findViewById(R.id.toolbar_douban_detail);
        assertEquals(R.mipmap.video_collected, iconOf(toolbar2));
        toolbar2.getMenu().performIdentifierAction(R.id.action_collect, 0);
        assertFalse(new CollectDao().queryIsExist("/vod/101.html"));
        assertEquals(R.mipmap.video_collect, iconOf(toolbar2));
    }

    private static int iconOf(Toolbar toolbar) {
        // The drawable's shadow records the resource id it was created from, so the icons are
        // compared by id.
        return shadowOf(toolbar.getMenu().findItem(R.id.action_collect).getIcon()).getCreatedFromResId();
    }
}
