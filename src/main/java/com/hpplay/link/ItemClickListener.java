package com.hpplay.link;

import android.view.View;
import android.widget.AdapterView;

import com.hpplay.bean.CastDeviceInfo;

/**
 * A device row of the video list (position 0 is the phone header): shown as connecting and handed on for a
 * video push.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final HpplayVideoFragment fragment;

    ItemClickListener(HpplayVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedIndex = position - 1;
        fragment.adapter.selectItem(position - 1);
        fragment.selectedIcon.setVisibility(View.GONE);
        HpplayLinkControl.getInstance().setPushType(1);
        HpplayVideoFragment.deviceCallBack.onDeviceSelected((CastDeviceInfo) parent.getItemAtPosition(position));
    }
}
