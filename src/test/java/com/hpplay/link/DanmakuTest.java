package com.hpplay.link;

import com.dorrelix.video.free.Idle;
import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.bean.WebPushInfo;
import com.hpplay.callback.ExecuteResultCallBack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The connection and danmaku tasks, started through LinkConnectControl, against the receiver stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DanmakuTest {

    private final TvReceiver tv;
    private final List<Object> results = new ArrayList<Object>();
    /**
     * Results are appended in callback order, which is why each call waits for its count before
     * the next one starts.
     */
    private final ExecuteResultCallBack back = new ExecuteResultCallBack() {
        @Override
        public void onExecuteResult(Object result) {
            results.add(result);
        }
    };

    public DanmakuTest() throws Exception {
        tv = new TvReceiver();
    }

    @After
    public void tearDown() throws Exception {
        tv.close();
    }

    /**
     * Builds one danmaku with fixed content and border colour; only the font and underline colours
     * vary between calls.
     */
    private static WebPushInfo danmaku(String fontColor, String underlineColor) {
        WebPushInfo info = new WebPushInfo();
        info.setContent("你好 tv");
        info.setFontColor(fontColor);
        info.setUnderlineColor(underlineColor);
        info.setBordercolor("000000");
        return info;
    }

    private void await(final int count) throws Exception {
        Idle.until(() -> results.size() == count);
    }

    /**
     * Takes the body after the blank line that ends the HTTP headers, parses it as JSON and
     * returns the entry at index item of its data array.
     */
    private JSONObject sent(int request, int item) throws Exception {
        String text = tv.getRequests().get(request);
        return new JSONObject(text.substring(text.indexOf("\r\n\r\n") + 4)).getJSONArray("data").getJSONObject(item);
    }

    @Test
    public void eachTaskSendsItsRequestAndColoursGoOutAsArgb() throws Exception {
        LinkConnectControl control = new LinkConnectControl();
        control.connect(new CastDeviceInfo("客厅电视", "127.0.0.1", tv.getPort(), 52), back);
        await(1);
        // Each await matches the number of calls so far: connect gives 1, and each task adds one
        // more.
        control.sendDanmaku(danmaku("ff0000", "80ff0000"), 0, back);
        await(2);
        control.sendDanmakuList(Arrays.asList(danmaku("fe00ff00", null), danmaku("0000ff", "7f000000")), 1, back);
        await(3);
        control.setDanmakuVisible(false, back);
        await(4);
        control.setDanmakuVisible(true, back);
        await(5);
        // Every call, the connect included, reports true.
        assertEquals(Arrays.asList(true, true, true, true, true), results);

        List<String> got = tv.getRequests();
        // The trailing space after sendtext keeps that prefix from also matching the sendtextlive
        // request.
        String[] lines = {"GET /server-info", "POST /app_danmu_sendtext ", "POST /app_danmu_sendtextlive",
                "POST /app_danmu_hide", "POST /app_danmu_show"};
        for (int i = 0; i < lines.length; i++) {
            assertTrue(got.get(i), got.get(i).startsWith(lines[i]));
        }
        // 6 digits get ff alpha in front, 8 are sent as given; the ARGB value goes out as a 32-bit int
        assertEquals(0xffff0000, sent(1, 0).getInt("fontcolor"));
        assertEquals(0x80ff0000, sent(1, 0).getInt("underlincolor"));
        assertEquals(0xff000000, sent(1, 0).getInt("bordercolor"));
        assertEquals("你好 tv", sent(1, 0).getString("content"));
        assertEquals(0xfe00ff00, sent(2, 0).getInt("fontcolor"));
        // The null underline colour goes out as 0.
        assertEquals(0, sent(2, 0).getInt("underlincolor"));
        // In the list request, item 1 is the second danmaku: 0000ff gains an ff alpha and becomes
        // 0xff0000ff.
        assertEquals(0xff0000ff, sent(2, 1).getInt("fontcolor"));
        assertEquals(0x7f000000, sent(2, 1).getInt("underlincolor"));
    }

    @Test
    public void withoutAConnectionEachReportsFailureWithoutSending() throws Exception {
        LinkConnectControl control = new LinkConnectControl();
        // With no connect made, all three tasks report false through the callback, and no request
        // reaches the receiver.
        control.sendDanmaku(danmaku("ff0000", null), 0, back);
        control.sendDanmakuList(Arrays.asList(danmaku("ff0000", null)), 0, back);
        control.setDanmakuVisible(true, back);
        await(3);
        assertEquals(Arrays.asList(false, false, false), results);
        assertTrue(tv.getRequests().isEmpty());
    }
}
