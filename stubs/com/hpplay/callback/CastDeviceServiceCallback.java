// Stand-in for the cast SDK's discovery callback (com.hpplay.callback.CastDeviceServiceCallback).
package com.hpplay.callback;

import com.hpplay.bean.CastDeviceInfo;

import java.util.List;

public interface CastDeviceServiceCallback {
    void onDeviceListChanged(List<CastDeviceInfo> devices);
}
