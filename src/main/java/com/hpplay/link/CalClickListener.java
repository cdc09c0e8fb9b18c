/*
 * Click handler that finishes the given HpplayCusreActivty; the clicked view is not examined.
 */
package com.hpplay.link;

import android.view.View;

class CalClickListener implements View.OnClickListener {
    private final HpplayCusreActivty activity;

    CalClickListener(HpplayCusreActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
