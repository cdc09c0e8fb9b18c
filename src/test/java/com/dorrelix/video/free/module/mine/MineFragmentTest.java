/*
 * Drives the mine tab of MainActivity. It sets the line name through SPUtils, opens the tab and
 * checks the line and version labels, then taps share and about and checks the intents they start.
 * The about intent is captured while MainActivity is still running. MainActivity is then torn down
 * in finally, and AboutActivity is built from the captured intent to check that it shows the same
 * version label.
 */
package com.dorrelix.video.free.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrelix.video.free.MainActivity;
import com.dorrelix.video.free.util.SPUtils;
import com.zhongqi.fvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void showsLineAndVersionSharesAndOpensAbout() {
        // Set before setup, so the line label can be checked against this value.
        SPUtils.setHostName("线路2");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent about;
        try {
            main.get().findViewById(R.id.action_mine).performClick();
            shadowOf(main.get().getMainLooper()).idle();
            View page = MineFragment.getInstance().getView();
            assertEquals("线路2", ((TextView) page.findViewById(R.id.line_name)).getText().toString());
            assertEquals("1.0", ((TextView) page.findViewById(R.id.tv_version)).getText().toString());

            // Share must start ACTION_SEND with a plain-text body that contains the
            // download-address label.
            page.findViewById(R.id.nav_share_ll).performClick();
            Intent share = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("下载地址"));

            page.findViewById(R.id.about_ll).performClick();
            ShadowApplication app = shadowOf(main.get().getApplication());
            about = app.getNextStartedActivity();
            assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails, so MainActivity is always torn down before the
            // next test.
            main.pause().stop().destroy();
        }

        // Built only after MainActivity is destroyed, from the intent captured above.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
    }
}
