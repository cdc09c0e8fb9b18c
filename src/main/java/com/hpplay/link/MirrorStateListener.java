package com.hpplay.link;

import com.hpplay.callback.MirrorStateCallback;

/**
 * Mirroring is the push of type 2: its result goes to the host, and a failure shows the popup.
 */
class MirrorStateListener implements MirrorStateCallback {
    private final HpplayLinkActivity activity;

    MirrorStateListener(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMirrorState(boolean started) {
        if (activity.windowPlayCallback != null) {
            activity.windowPlayCallback.onIsPlaySuccess(started);
        }
        if (!started) {
            activity.showPopup();
        }
    }
}
