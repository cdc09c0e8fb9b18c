// Stand-in for the cast SDK's entry point (com.hpplay.link.HpplayLinkControl).
// Discovery returns the receivers that the system property "hpplay.receivers" names: entries separated by ';', each
// "name,address,port,version", e.g. "客厅电视,127.0.0.1,47000,52"; unset or empty finds none.
// Connecting and pushing go over LinkConnectControl's socket. Screen mirroring needs the platform's screen capture,
// which this stand-in cannot give, so castStartMirror always reports failure.
package com.hpplay.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.CastDeviceServiceCallback;
import com.hpplay.callback.ConnectStateCallback;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.callback.HpplayWindowPlayCallBack;
import com.hpplay.callback.MirrorStateCallback;
import com.hpplay.callback.TransportCallBack;
import com.hpplay.task.BaseTask;
import com.hpplay.util.AppBroadcaster;
import com.hpplay.util.DiscoveryState;
import com.hpplay.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class HpplayLinkControl {
    private static HpplayLinkControl instance;
    private final LinkConnectControl connectControl = new LinkConnectControl();
    private HpplayWindowPlayCallBack windowPlayCallBack;
    private TransportCallBack transportCallBack;
    private int pushType = -1;

    public static synchronized HpplayLinkControl getInstance() {
        if (instance == null) {
            instance = new HpplayLinkControl();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        Logger.enabled = debug;
    }

    public void initHpplayLink(Activity activity, String appKey) {
        AppBroadcaster.context = activity.getApplicationContext();
    }

    public void setTransportCallBack(TransportCallBack callBack) {
        transportCallBack = callBack;
    }

    /**
     * Keeps callBack for the cast screen and opens it for url; tryCount is not used by this stand-in.
     */
    public void showHpplayWindow(Activity activity, String url, int tryCount, HpplayWindowPlayCallBack callBack,
                                 int mediaType) {
        windowPlayCallBack = callBack;
        Intent intent = new Intent(activity, HpplayLinkActivity.class);
        intent.putExtra("playurl", url);
        intent.putExtra("start_position", 0);
        intent.putExtra("mediaType", mediaType);
        activity.startActivity(intent);
    }

    public HpplayWindowPlayCallBack getHpplayWindowPlayCallBack() {
        return windowPlayCallBack;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    /**
     * Reads the receivers from the setting and hands them to AppBroadcaster.callback on the main thread, unless
     * discovery was stopped for that callback in between.
     */
    public void castServiceDiscovery(Context context, CastDeviceServiceCallback callback) {
        AppBroadcaster.context = context.getApplicationContext();
        AppBroadcaster.callback = callback;
        DiscoveryState.browsing = true;
        final List<CastDeviceInfo> found = new ArrayList<CastDeviceInfo>();
        for (String entry : System.getProperty("hpplay.receivers", "").split(";")) {
            String[] fields = entry.split(",");
            if (fields.length == 4) {
                found.add(new CastDeviceInfo(fields[0].trim(), fields[1].trim(),
                        Integer.parseInt(fields[2].trim()), Integer.parseInt(fields[3].trim())));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AppBroadcaster.callback == null) return;
                DiscoveryState.getInstance().getDevices().clear();
                DiscoveryState.getInstance().getDevices().addAll(found);
                AppBroadcaster.callback.onDeviceListChanged(new ArrayList<CastDeviceInfo>(found));
            }
        });
    }

    public void castServiceStopDiscovery() {
        DiscoveryState.browsing = false;
    }

    /**
     * Connects to device; the result goes to callback, or without one to the broadcasts
     * "com.hpplaysdk.happycast.mirrorsconnected" (connected) and "com.hpplaysdk.happycast.disconnectdevice" (failed).
     */
    public void castConnectDevice(CastDeviceInfo device, final ConnectStateCallback callback) {
        connectControl.connect(device, new ExecuteResultCallBack() {
            @Override
            public void onExecuteResult(Object result) {
                boolean connected = Boolean.TRUE.equals(result);
                if (callback != null) {
                    callback.onConnectState(connected);
                } else {
                    AppBroadcaster.sendBroadcast(connected ? "com.hpplaysdk.happycast.mirrorsconnected"
                            : "com.hpplaysdk.happycast.disconnectdevice");
                }
            }
        });
    }

    /**
     * Asks the connected receiver to play url; back gets true when it answered 200 OK.
     */
    public void castPushVideo(final String url, final int startPosition, final int mediaType,
                              ExecuteResultCallBack back) {
        new BaseTask(back, 0) {
            @Override
            public Object execute() {
                if (connectControl.connection == null) return false;
                String body = "Content-Location: " + url + "\r\n"
                        + "Start-Position: " + startPosition + "\r\n"
                        + "Media-Type: " + mediaType + "\r\n";
                String request = "POST /play HTTP/1.1\r\n"
                        + "User-Agent: HappyCast3,1\r\n"
                        + "X-LeLink-Session-ID: " + connectControl.sessionId + "\r\n"
                        + "Content-Type: text/parameters\r\n"
                        + "Content-Length: " + body.getBytes().length + "\r\n"
                        + "DeviceType: Android\r\n"
                        + "\r\n" + body;
                return LinkConnectControl.sendRequest(connectControl, request.getBytes()).contains("200 OK");
            }
        };
    }

    public void castStartMirror(Activity activity, MirrorStateCallback callback) {
        if (callback != null) callback.onMirrorState(false);
    }

    public void castStartMirrorResult(int requestCode, int resultCode, Intent data) {
        // no mirroring is ever started here, so no result is awaited
    }

    public LinkConnectControl getHpplayLinkConnectControl() {
        return connectControl;
    }

    /**
     * Drops the connection and closes the cast screen if it is open.
     */
    public void castDisconnectDevice() {
        connectControl.release();
        if (HpplayLinkActivity.activityCallback != null) {
            HpplayLinkActivity.activityCallback.onEvent();
        }
    }
}
