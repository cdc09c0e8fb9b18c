package com.hpplay.link;

import com.hpplay.callback.ConnectStateCallback;

/**
 * A connection result: told to the host, shown in both lists, then the push starts, or the popup shows on failure.
 */
class ConnectStateListener implements ConnectStateCallback {
    private final HpplayLinkActivity activity;

    ConnectStateListener(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectState(boolean connected) {
        if (activity.windowPlayCallback != null) {
            activity.windowPlayCallback.onIsConnect(connected);
        }
        if (activity.videoFragment != null && activity.mirrorFragment != null) {
            activity.videoFragment.notifyConnectState(connected ? 1 : 0);
            activity.mirrorFragment.notifyConnectState(connected ? 1 : 0);
        }
        if (connected) {
            activity.setPushResource();
        } else {
            activity.showPopup();
        }
    }
}
