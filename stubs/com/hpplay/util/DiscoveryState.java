// Stand-in for the cast SDK's discovery state (com.hpplay.util.DiscoveryState): the receivers the last discovery found
// and whether discovery is running. pushMode is never set by this stand-in.
package com.hpplay.util;

import com.hpplay.bean.CastDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryState {
    public static int pushMode;
    public static long lastScheduleTime = -1;
    public static boolean browsing;
    private static final DiscoveryState INSTANCE = new DiscoveryState();
    private final List<CastDeviceInfo> devices = new ArrayList<CastDeviceInfo>();

    public static DiscoveryState getInstance() {
        return INSTANCE;
    }

    public List<CastDeviceInfo> getDevices() {
        return devices;
    }
}
