package com.hpplay.link;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Without a host callback the connection result comes as a broadcast: mirrorsconnected when connected,
 * disconnectdevice when not.
 */
class ConnectionReceiver extends BroadcastReceiver {
    private final ConnectStateListener listener;

    ConnectionReceiver(HpplayLinkActivity activity) {
        listener = new ConnectStateListener(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onConnectState("com.hpplaysdk.happycast.mirrorsconnected".equals(intent.getAction()));
    }
}
