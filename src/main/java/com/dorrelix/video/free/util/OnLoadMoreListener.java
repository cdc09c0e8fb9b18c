package com.dorrelix.video.free.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore whenever a scroll leaves the last item on screen. Works for LinearLayoutManager
 * and GridLayoutManager; callers decide themselves whether more can be loaded.
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            int itemCount = manager.getItemCount();
            int lastPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            if (itemCount > 0 && lastPosition == itemCount - 1) {
                onLoadMore();
            }
        }
    }

    public abstract void onLoadMore();
}
