/*
 * Backs a ListView of cast devices taken from DiscoveryState, and marks one selected row with
 * either a progress spinner or a status icon. Callers move it through states: selectItem picks a
 * row and shows the spinner, setConnectState then swaps the spinner for the icon, and
 * updateDevices reloads the rows. Each of these calls notifyDataSetChanged, so getView redraws
 * every visible row from the shared selectedPosition and connectState fields.
 */
package com.hpplay.link;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.happly.link.R;
import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.util.DiscoveryState;
import com.hpplay.util.Logger;

import java.util.ArrayList;
import java.util.List;

//适配器
public class DeviceAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * The adapter owns this list and clears and refills it on each update instead of replacing it,
     * so the same instance is always used.
     */
    private List<CastDeviceInfo> devices = new ArrayList<CastDeviceInfo>();
    /**
     * -1 means no row is selected, since no position equals it.
     */
    private int selectedPosition = -1;
    /**
     * -1 shows the spinner on the selected row, 0 an unselected icon, and 1 a selected icon; any
     * other value hides both views.
     */
    private int connectState = -1;

    public DeviceAdapter(Activity activity) {
        super();
        this.activity = activity;
        selectedPosition = -1;
    }

    public void setConnectState(int connectState) {
        Logger.info("DeviceAdapter", connectState + "---setNotifyConnectState---");
        try {
            this.connectState = connectState;
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateDevices(List<CastDeviceInfo> hpplayDevices, int selectedIndex) {
        try {
            // connectState is left unchanged, so the current connection state applies to whatever
            // row the new index points at.
            selectedPosition = selectedIndex;
            devices.clear();
            // The list is always refreshed from the discovery state
            devices.addAll(DiscoveryState.getInstance().getDevices());
            Logger.debug("DeviceAdapter", selectedPosition + "-----setListNotify " + connectState);
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectItem(int selectedIndex) {
        try {
            Logger.info("DeviceAdapter", "---setSelectItem---");
            // Resetting to -1 makes the newly selected row show the spinner until setConnectState
            // reports a result.
            connectState = -1;
            selectedPosition = selectedIndex;
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            // Recycled rows already carry their ViewHolder as a tag, which avoids repeated
            // findViewById lookups.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View
                        .inflate(activity, R.layout.hpplay_list_item_layout, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.item_textview);
                holder.progressBar = (ProgressBar) convertView
                        .findViewById(R.id.item_progresbar);
                holder.iconView = (ImageView) convertView
                        .findViewById(R.id.item_imageview);
                convertView.setTag(holder);
            }
            holder.nameText.setText(devices.get(position).getHpplayLinkName());
            // Every branch sets both views because a recycled row may still show the previous
            // row's state. Example: with selectedPosition 2 and connectState 1, row 2 shows a
            // selected icon and every other row hides both views.
            if (selectedPosition == position) {
                if (connectState == 0) {
                    holder.iconView.setSelected(false);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.iconView.setVisibility(View.VISIBLE);

                } else if (connectState == 1) {
                    holder.iconView.setSelected(true);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.iconView.setVisibility(View.VISIBLE);
                } else if (connectState == -1) {
                    holder.iconView.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                }
            } else {
                holder.iconView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
