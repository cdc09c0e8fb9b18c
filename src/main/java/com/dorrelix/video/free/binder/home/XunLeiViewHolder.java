/*
 * Holds a row view for XunLeiViewBinder and finds the text view once, at construction, so each
 * bind only sets its text.
 */
package com.dorrelix.video.free.binder.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zhongqi.fvideo.R;

class XunLeiViewHolder extends RecyclerView.ViewHolder {
    final XunLeiViewBinder binder;
    TextView sourceBtn;

    public XunLeiViewHolder(XunLeiViewBinder binder, View itemView) {
        super(itemView);
        this.binder = binder;
        sourceBtn = (TextView) itemView.findViewById(R.id.videos_item_tv_more);
    }
}
