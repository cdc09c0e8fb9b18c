// Stand-in for the cast SDK's connection callback (com.hpplay.callback.ConnectStateCallback).
package com.hpplay.callback;

public interface ConnectStateCallback {
    void onConnectState(boolean connected);
}
