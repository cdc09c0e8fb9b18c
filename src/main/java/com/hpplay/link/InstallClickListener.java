package com.hpplay.link;

import android.content.Intent;
import android.view.View;

/**
 * The popup's install row: closes the popup and opens the receiver help screen.
 */
class InstallClickListener implements View.OnClickListener {
    private final HpplayLinkActivity activity;

    InstallClickListener(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.startActivity(new Intent(activity, HpplayCusreActivty.class));
    }
}
