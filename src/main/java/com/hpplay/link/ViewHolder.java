/*
 * Caches the three views of a device row, so DeviceAdapter can rebind recycled rows without
 * looking them up again.
 */
package com.hpplay.link;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ViewHolder {
    TextView nameText;
    ProgressBar progressBar;
    ImageView iconView;
}
