package com.hpplay.link;

import android.widget.PopupWindow;

/**
 * Drops the closed popup, so the next failure builds a new one.
 */
class DismissListener implements PopupWindow.OnDismissListener {
    private final HpplayLinkActivity activity;

    DismissListener(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.popupWindow = null;
        activity.dialogView = null;
    }
}
