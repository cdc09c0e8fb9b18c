/*
 * Runs StateActivity through its whole lifecycle and collects the messages logged under the
 * MobclickAgent tag. A page-start message for the page must be present, and the matching page-end
 * message must come exactly two entries after it.
 */
package com.dorrelix.video.free.module.mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StateActivityTest {

    @Test
    public void reportsPageStartAndEndToAnalytics() {
        Robolectric.buildActivity(StateActivity.class).setup().pause().stop().destroy();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            logged.add(item.msg);
        }
        int start = logged.indexOf("onPageStart: 申明");
        assertTrue(logged.toString(), start >= 0);
        // Both assertions use the full list of logged messages as their failure text.
        assertEquals(logged.toString(), start + 2, logged.indexOf("onPageEnd: 申明"));
    }
}
