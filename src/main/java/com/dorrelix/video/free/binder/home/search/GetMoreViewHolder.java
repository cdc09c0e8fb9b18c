/*
 * Holds the row view for GetMoreViewBinder and finds the clickable text view once, when the holder
 * is created, so the binder can attach clicks to it.
 */
package com.dorrelix.video.free.binder.home.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zhongqi.fvideo.R;

class GetMoreViewHolder extends RecyclerView.ViewHolder {
    final GetMoreViewBinder binder;
    TextView getMoreTv;

    GetMoreViewHolder(GetMoreViewBinder binder, View itemView) {
        super(itemView);
        this.binder = binder;
        getMoreTv = (TextView) itemView.findViewById(R.id.videos_more_tv);
    }
}
