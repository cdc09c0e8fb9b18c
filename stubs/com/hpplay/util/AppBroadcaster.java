// Stand-in for the cast SDK's app helpers (com.hpplay.util.AppBroadcaster): network and Wi-Fi state from the platform,
// the SDK's broadcasts, the current discovery callback and the receiver's encryption state.
package com.hpplay.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.hpplay.callback.CastDeviceServiceCallback;

import java.util.UUID;

/**
 * Callers set the static fields directly; sendBroadcast needs context set first, and getDeviceId
 * gives one random UUID that stays fixed for the process.
 */
public class AppBroadcaster {
    public static boolean encrypted;
    public static byte[] aesKey;
    public static byte[] aesIv;
    public static CastDeviceServiceCallback callback;
    public static Context context;
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    public static String getDeviceId() {
        return DEVICE_ID;
    }

    public static String getWifiName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getSSID();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiReady(WifiManager wifiManager) {
        return wifiManager.isWifiEnabled();
    }

    public static void sendBroadcast(String action) {
        context.sendBroadcast(new Intent(action));
    }
}
