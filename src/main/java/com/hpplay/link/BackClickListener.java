/*
 * Click handler that closes the given HpplayCusreActivty, whichever view was clicked.
 */
package com.hpplay.link;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    private final HpplayCusreActivty activity;

    BackClickListener(HpplayCusreActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
