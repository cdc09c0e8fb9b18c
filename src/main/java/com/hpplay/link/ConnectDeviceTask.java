/*
 * Checks whether the receiver behind a LinkConnectControl answers a server-info handshake, and
 * execute returns the result as true or false. A successful query through owner.infoQuery skips
 * the request. Otherwise a raw HTTP/1.1 GET is built and sent through
 * LinkConnectControl.sendRequest. A 200 reply may switch the static AppBroadcaster fields into
 * encrypted mode with a derived key and IV.
 */
package com.hpplay.link;

import android.os.Build;

import com.hpplay.task.BaseTask;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.report.Statistics;
import com.hpplay.util.AppBroadcaster;
import com.hpplay.util.HashUtil;
import com.hpplay.util.Logger;

class ConnectDeviceTask extends BaseTask {
    final LinkConnectControl owner;

    ConnectDeviceTask(LinkConnectControl owner, ExecuteResultCallBack back, int delayTime) {
        super(back, delayTime);
        this.owner = owner;
    }

    @Override
    public Object execute() {
        // When a query object is present and reports success, its result is stored on the owner
        // and no HTTP request is sent. A false result falls through to the handshake.
        if (owner.infoQuery != null) {
            owner.infoReceived = owner.infoQuery.query();
            if (owner.infoReceived) {
                return true;
            }
        }

        boolean connected = false;
        // Cleared before each handshake, so encryption stays on only if this reply asks for it
        // again.
        AppBroadcaster.encrypted = false;
        StringBuffer header = new StringBuffer();
        header.append("GET /server-info HTTP/1.1\r\n");
        header.append("X-LeLink-Device-ID: " + AppBroadcaster.getDeviceId() + "\r\n");
        try {
            // The device model and channel headers are each wrapped separately, so a failure there
            // drops only that header line and not the request.
            header.append("Mobile-Devices-Name: " + Build.MODEL + "\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            header.append("Mobile-Devices-Channel: " + Statistics.sdkChannel + "\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        header.append("DeviceType: Android\r\n");
        header.append("Content-Length: 0\r\n");
        header.append("User-Agent: HappyCast3,1\r\n");
        header.append("X-LeLink-Session-ID: " + owner.sessionId + "\r\n");
        // The empty line ends the header block; no body follows, matching Content-Length 0.
        header.append("\r\n");
        Logger.debug("HpplayLinkConnectControl", header.toString());
        String response = LinkConnectControl.sendRequest(owner, header.toString().getBytes());
        Logger.debug("HpplayLinkConnectControl", "--------connectDevice----------" + response);
        // Any reply containing 200 OK counts as connected, and the encryption marker is checked
        // only in that case.
        if (response.contains("200 OK")) {
            // The receiver requests encrypted transfer
            if (response.contains("LeLink-ET")) {
                AppBroadcaster.encrypted = true;
                // Key and IV are hashes of fixed prefixes joined to the SDK channel, so they
                // depend only on the channel value.
                AppBroadcaster.aesKey = HashUtil.hash("lebo-key" + Statistics.sdkChannel);
                AppBroadcaster.aesIv = HashUtil.hash("lebo-iv" + Statistics.sdkChannel);
            }
            connected = true;
        }
        return connected;
    }
}
