// Stand-in for the cast SDK's device record (com.hpplay.bean.CastDeviceInfo): one receiver that discovery found.
package com.hpplay.bean;

public class CastDeviceInfo {
    private final String name;
    private final String address;
    private final int port;
    private final int version;

    public CastDeviceInfo(String name, String address, int port, int version) {
        this.name = name;
        this.address = address;
        this.port = port;
        this.version = version;
    }

    public String getHpplayLinkName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public int getVersion() {
        return version;
    }
}
