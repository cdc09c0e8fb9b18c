package com.hpplay.link;

import android.view.View;

/**
 * The "this phone" row: marked as chosen, the device rows unmarked, and the list callback told (null).
 */
class HeaderClickListener implements View.OnClickListener {
    private final HpplayVideoFragment fragment;

    HeaderClickListener(HpplayVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedIndex = -1;
        fragment.adapter.selectItem(-1);
        fragment.selectedIcon.setSelected(true);
        fragment.selectedIcon.setVisibility(View.VISIBLE);
        HpplayVideoFragment.deviceCallBack.onDeviceSelected(null);
    }
}
