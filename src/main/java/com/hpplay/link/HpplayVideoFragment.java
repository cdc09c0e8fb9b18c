/*
 * Shows discovered cast devices in a list whose first row stands for this phone, with a check icon
 * when the phone itself is the chosen target. onViewCreated builds the adapter and the header row.
 * After that, the host pushes changes through updateDevices and notifyConnectState, which forward
 * them to DeviceAdapter. setDeviceCallBack stores the callback and the header selection in static
 * fields until onDestroy clears them, and click handling goes to listener objects that receive
 * this fragment.
 */
package com.hpplay.link;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.happly.link.R;
import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.HpplayListDeviceCallBack;
import com.hpplay.util.DiscoveryState;
import com.hpplay.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class HpplayVideoFragment extends Fragment {
    private ListView listView;
    List<CastDeviceInfo> devices = new ArrayList<CastDeviceInfo>();
    DeviceAdapter adapter;
    ImageView selectedIcon;
    /**
     * Row index passed to the adapter; -1 means no row is selected.
     */
    int selectedIndex = -1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.hpplay_deivce_list_layout, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("HpplayVideoFragment", "--onActivityResult---");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.info("HpplayVideoFragment", devices.size() + "---onViewCreated---");
        listView = (ListView) view.findViewById(R.id.hpplay_fragment_listview);
        adapter = new DeviceAdapter(getActivity());
        listView.setAdapter(adapter);
        // The list is filled from discovery only when updateDevices has not already supplied
        // devices before the view existed.
        if (devices.size() == 0) {
            devices.addAll(DiscoveryState.getInstance().getDevices());
        }
        Logger.info("HpplayVideoFragment", devices.size() + "--1-onViewCreated---" + (deviceCallBack == null));
        adapter.updateDevices(devices, selectedIndex);
        // Header row representing this phone itself
        View headerView = View.inflate(getActivity(), R.layout.hpplay_list_item_layout, null);
        TextView textView = (TextView) headerView.findViewById(R.id.item_textview);
        // The row's type icon view is set to a phone image, which sets the header apart from
        // device rows.
        ImageView deviceIcon = (ImageView) headerView.findViewById(R.id.item_type_progresbar);

        deviceIcon.setImageResource(R.drawable.hpplay_phone_icon);
        textView.setText(Build.MODEL + "");
        View progressBar = headerView.findViewById(R.id.item_progresbar);

        progressBar.setVisibility(View.GONE);
        selectedIcon = (ImageView) headerView.findViewById(R.id.item_imageview);

        headerView.setOnClickListener(new HeaderClickListener(this));

        // Reads the static flag set by setDeviceCallBack, so that call must come before the view
        // is created for the check to appear.
        if (deviceSelected) {
            selectedIcon.setSelected(true);
            selectedIcon.setVisibility(View.VISIBLE);
        }
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }


    public void notifyConnectState(int state) {
        Logger.info("HpplayVideoFragment", "---setNotifyConnectState---");
        if (adapter != null) {
            adapter.setConnectState(state);
        }
    }

    /**
     * Static, so the callback is shared by all instances and outlives a single view until
     * onDestroy resets it.
     */
    static HpplayListDeviceCallBack deviceCallBack;
    private static boolean deviceSelected = false;


    public void setDeviceCallBack(HpplayListDeviceCallBack callBack, boolean isDeviceSelected) {
        deviceCallBack = callBack;
        Logger.info("HpplayVideoFragment", (deviceCallBack == null) + "---setHpplayDeviceCallBack---");
        deviceSelected = isDeviceSelected;
    }

    public void updateDevices(List<CastDeviceInfo> deviceList, boolean active) {
        devices.clear();
        devices.addAll(deviceList);

        // An active update in push mode 1 hides the phone's check icon.
        if (active && selectedIcon != null) {
            if (DiscoveryState.pushMode == 1) {
                selectedIcon.setVisibility(View.GONE);
            }
        }
        Logger.info("HpplayVideoFragment", (adapter != null) + "--setnotifyDataSetChanged---" + (selectedIcon != null));
        if (adapter != null) {
            // selectedIndex is kept only when the push type is 1 and the push mode is not 1. For
            // example, push type 1 with mode 0 keeps row 2 selected, while push type 0 or mode 1
            // resets it to -1.
            if (HpplayLinkControl.getInstance().getPushType() == 1) {
                if (DiscoveryState.pushMode == 1) {
                    selectedIndex = -1;
                }
            } else {
                selectedIndex = -1;
            }
            adapter.updateDevices(devices, selectedIndex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("HpplayVideoFragment", "-----onDestroy---");
        // Dropping the adapter makes later notifyConnectState and updateDevices calls skip the
        // list. Clearing the statics keeps the next instance from reusing this callback and
        // selection.
        adapter = null;
        listView = null;
        deviceCallBack = null;
        deviceSelected = false;
    }

}
