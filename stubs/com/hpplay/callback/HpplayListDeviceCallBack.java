// Stand-in for the cast SDK's device-list callback (com.hpplay.callback.HpplayListDeviceCallBack):
// a device chosen in a list, or null for this phone.
package com.hpplay.callback;

import com.hpplay.bean.CastDeviceInfo;

public interface HpplayListDeviceCallBack {
    void onDeviceSelected(CastDeviceInfo device);
}
