package com.hpplay.link;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.HpplayListDeviceCallBack;

/**
 * A device chosen in either list becomes deviceInfo and is connected; the result comes back through
 * connectStateCallback, or through the connection broadcasts when there is none. This phone (null) disconnects.
 */
class DeviceListCallback implements HpplayListDeviceCallBack {
    private final HpplayLinkActivity activity;

    DeviceListCallback(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceSelected(CastDeviceInfo device) {
        if (device == null) {
            activity.linkControl.castDisconnectDevice();
            return;
        }
        activity.deviceInfo = device;
        activity.linkControl.castConnectDevice(device, activity.connectStateCallback);
    }
}
