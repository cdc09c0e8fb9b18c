// Stand-in for the cast SDK's data callback (com.hpplay.callback.TransportCallBack).
package com.hpplay.callback;

public interface TransportCallBack {
    void onTransportData(Object o);
}
