/*
 * Tells the connected receiver to show or hide its danmaku overlay by posting an empty HTTP
 * request on the owner's connection, and returns whether the reply contained 200 OK.
 */
package com.hpplay.link;

import com.hpplay.task.BaseTask;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.report.Statistics;
import com.hpplay.util.Logger;

import java.util.Map;

class DanmakuVisibilityTask extends BaseTask {
    final boolean show;
    final LinkConnectControl owner;

    DanmakuVisibilityTask(LinkConnectControl owner, ExecuteResultCallBack back, int delayTime, boolean show) {
        super(back, delayTime);
        this.owner = owner;
        this.show = show;
    }

    @Override
    public Object execute() {
        boolean success = false;
        StringBuffer header = new StringBuffer();
        // The request line is chosen before the connection check, and only the path differs
        // between show and hide.
        if (show) {
            header.append("POST /app_danmu_show HTTP/1.1\r\n");
        } else {
            header.append("POST /app_danmu_hide HTTP/1.1\r\n");
        }
        // The do/while(false) lets the missing-connection case break out and return false without
        // sending.
        do {
            if (owner.connection == null)
                break;
            header.append("User-Agent: HappyCast3,1\r\n");
            header.append("X-LeLink-Session-ID: " + owner.sessionId + "\r\n");
            header.append("Content-Length: 0\r\n");
            header.append("DeviceType: Android\r\n");
            header.append("\r\n");
            Logger.debug("HpplayLinkConnectControl", header.toString());
            String res = LinkConnectControl.sendRequest(owner, header.toString().getBytes());
            Logger.debug("－－－－－－res－－－－", res);
            if (res.contains("200 OK")) {
                // The statistics event is reported only when the reply contains 200 OK.
                Statistics.reportWithParams("弹幕显示设置", (Map) null);
                success = true;
            }
        } while (false);
        return success;
    }
}
