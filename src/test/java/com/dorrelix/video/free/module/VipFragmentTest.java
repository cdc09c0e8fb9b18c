/*
 * Switches MainActivity to the VIP tab and checks that each of the seven site buttons starts
 * VipH5Activity with that site's address in the "url" extra. It then builds VipH5Activity from the
 * last captured intent and checks that its X5 WebView loaded that address. MainActivity is torn
 * down in the finally block before the second activity is built, so a failed assertion still
 * releases it.
 */
package com.dorrelix.video.free.module;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dorrelix.video.free.MainActivity;
import com.dorrelix.video.free.module.h5webview.VipH5Activity;
import com.zhongqi.fvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipFragmentTest {

    @Test
    public void buttonsOpenTheirSitesInVipPage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = null;
        try {
            main.get().findViewById(R.id.action_vip).performClick();
            // Idling the main looper lets the tab switch finish, so VipFragment.getInstance() has
            // a view to search.
            shadowOf(main.get().getMainLooper()).idle();
            View page = VipFragment.getInstance().getView();
            ShadowApplication app = shadowOf(main.get().getApplication());
            int[] buttons = {R.id.free_see_aiqiyi_btn, R.id.free_see_youku_btn, R.id.free_see_pptv_btn,
                    R.id.free_see_tenxun_btn, R.id.free_see_leshi_btn, R.id.free_see_mgtv_btn, R.id.free_see_souhu_btn};
            // Parallel to buttons by index: sites[i] is the address expected from buttons[i].
            String[] sites = {"http://m.iqiyi.com/", "http://www.youku.com/", "http://www.pptv.com/", "http://v.qq.com/",
                    "http://m.le.com/", "http://m.mgtv.com/#/channel/home", "http://tv.sohu.com/"};
            for (int i = 0; i < buttons.length; i++) {
                page.findViewById(buttons[i]).performClick();
                intent = app.getNextStartedActivity();
                assertEquals(VipH5Activity.class.getName(), intent.getComponent().getClassName());
                assertEquals(sites[i], intent.getStringExtra("url"));
            }
        } finally {
            main.pause().stop().destroy();
        }

        VipH5Activity activity = Robolectric.buildActivity(VipH5Activity.class, intent).setup().get();
        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.web_view);
        // getView() is cast to the platform WebView so its Robolectric shadow can report the last
        // loaded address, which comes from the seventh button's intent.
        assertEquals("http://tv.sohu.com/", shadowOf((WebView) x5.getView()).getLastLoadedUrl());
    }
}
