/*
 * Holds the three views of one search history row and is stored as the row's tag for reuse.
 */
package com.dorrelix.video.free.adapter.base;

import android.widget.ImageView;
import android.widget.TextView;

class SearchHistoryViewHolder {
    ImageView iv_history;
    TextView tv_keyword;
    ImageView iv_close;
}
