// Stand-in for the cast SDK's mirroring callback (com.hpplay.callback.MirrorStateCallback).
package com.hpplay.callback;

public interface MirrorStateCallback {
    void onMirrorState(boolean started);
}
