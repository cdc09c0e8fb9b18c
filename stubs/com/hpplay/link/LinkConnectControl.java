// Stand-in for the cast SDK's receiver connection (com.hpplay.link.LinkConnectControl): one socket to the chosen
// receiver, connected on its first request, on which ConnectDeviceTask, the push and the danmaku tasks write their
// HTTP requests. infoQuery stays null: this stand-in keeps no server info from one connection to the next.
package com.hpplay.link;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.bean.WebPushInfo;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class LinkConnectControl {
    Socket connection;
    String sessionId;
    InfoQuery infoQuery;
    boolean infoReceived;
    int fontSize;
    int alpha;
    private CastDeviceInfo device;

    interface InfoQuery {
        boolean query();
    }

    public void connect(CastDeviceInfo device, ExecuteResultCallBack back) {
        release();
        this.device = device;
        connection = new Socket();
        sessionId = UUID.randomUUID().toString();
        new ConnectDeviceTask(this, back, 0);
    }

    public void sendDanmaku(WebPushInfo info, int type, ExecuteResultCallBack back) {
        new SendDanmakuTask(this, back, 0, info, type);
    }

    public void sendDanmakuList(List<WebPushInfo> danmakuList, int type, ExecuteResultCallBack back) {
        new SendDanmakuListTask(this, back, 0, danmakuList, type);
    }

    public void setDanmakuVisible(boolean show, ExecuteResultCallBack back) {
        new DanmakuVisibilityTask(this, back, 0, show);
    }

    /**
     * Writes request on the owner's socket and returns the response (head and body), or "" when there is no
     * connection or it fails.
     */
    static String sendRequest(LinkConnectControl owner, byte[] request) {
        synchronized (owner) {
            try {
                Socket socket = owner.connection;
                if (!socket.isConnected()) {
                    socket.connect(new InetSocketAddress(owner.device.getAddress(), owner.device.getPort()), 3000);
                    socket.setSoTimeout(5000);
                }
                OutputStream out = socket.getOutputStream();
                out.write(request);
                out.flush();
                String response = readMessage(socket.getInputStream());
                return response == null ? "" : response;
            } catch (Exception e) {
                Logger.log("LinkConnectControl", "request failed: " + e);
                return "";
            }
        }
    }

    /**
     * Reads one HTTP message (head lines, blank line, Content-Length bytes of body); null when the stream ends first.
     */
    static String readMessage(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        int length = 0;
        String line;
        while ((line = readLine(in)) != null && line.length() > 0) {
            head.append(line).append("\r\n");
            if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        if (line == null) return null;
        byte[] body = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(body, read, length - read);
            if (n < 0) break;
            read += n;
        }
        return head.append("\r\n").append(new String(body, 0, read, "UTF-8")).toString();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') line.write(c);
        }
        if (c == -1 && line.size() == 0) return null;
        return line.toString("UTF-8");
    }

    public void release() {
        try {
            if (connection != null) connection.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        connection = null;
        infoReceived = false;
    }
}
