/*
 * Forwards each device-list change from the cast service to the activity's showDevices, with no
 * filtering here.
 */
package com.hpplay.link;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.CastDeviceServiceCallback;

import java.util.List;

class ServiceCallback implements CastDeviceServiceCallback {
    private final HpplayLinkActivity activity;

    ServiceCallback(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceListChanged(List<CastDeviceInfo> devices) {
        activity.showDevices(devices);
    }
}
