/*
 * Lists cast devices; a row tap marks that row, sets push type 2 and sends the device to the
 * callback. The devices and selectedIndex fields keep updates that arrive before the view exists,
 * and onViewCreated shows them once it builds the adapter. setDeviceCallBack must be called before
 * any row tap, because the click uses the callback without a null check.
 */
package com.hpplay.link;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.happly.link.R;
import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.HpplayListDeviceCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Mirror page: the device list without the phone row; a chosen device is handed on for mirroring (push type 2).
 */
public class HpplayMirrorFragment extends Fragment {
    /**
     * The list object is kept for the fragment's life; updates replace its contents, not the
     * reference.
     */
    List<CastDeviceInfo> devices = new ArrayList<CastDeviceInfo>();
    DeviceAdapter adapter;
    /**
     * -1 means no row is chosen.
     */
    private int selectedIndex = -1;
    private HpplayListDeviceCallBack deviceCallBack;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.hpplay_deivce_list_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.hpplay_fragment_listview);
        adapter = new DeviceAdapter(getActivity());
        listView.setAdapter(adapter);
        // Shows devices that arrived before the view was created, with any earlier choice.
        adapter.updateDevices(devices, selectedIndex);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                adapter.selectItem(position);
                HpplayLinkControl.getInstance().setPushType(2);
                deviceCallBack.onDeviceSelected((CastDeviceInfo) adapter.getItem(position));
            }
        });
    }

    /**
     * clearCache (the Wi-Fi changed) empties the devices kept from before.
     */
    public void setDeviceCallBack(HpplayListDeviceCallBack callBack, boolean clearCache) {
        deviceCallBack = callBack;
        if (clearCache) {
            devices.clear();
        }
    }

    /**
     * active is true while this page is shown; otherwise the chosen row is unmarked.
     */
    public void updateDevices(List<CastDeviceInfo> deviceList, boolean active) {
        // Copying into the fragment's own list keeps later changes to the caller's list out of
        // this fragment.
        devices.clear();
        devices.addAll(deviceList);
        // Example: an update with active false after row 2 was chosen resets the index to -1, so
        // no row stays marked.
        if (!active) {
            selectedIndex = -1;
        }
        // Before onViewCreated the adapter is null, so the list is only stored and shown later.
        if (adapter != null) {
            adapter.updateDevices(devices, selectedIndex);
        }
    }

    /**
     * Ignored until the view exists, because the state is not kept here.
     */
    public void notifyConnectState(int state) {
        if (adapter != null) {
            adapter.setConnectState(state);
        }
    }
}
