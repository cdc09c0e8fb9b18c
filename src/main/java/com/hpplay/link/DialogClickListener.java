/*
 * Click handler that dismisses the activity's popupWindow, which must be set when a click arrives.
 */
package com.hpplay.link;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    private final HpplayLinkActivity activity;

    DialogClickListener(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
