package com.dorrelix.video.free.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid. Rows that span the whole width get no gap.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((GridLayoutManager) manager).getSpanCount();
        int spanSize = params.getSpanSize();
        if (spanSize >= spanCount) {
            return;
        }
        int column = params.getSpanIndex();
        // Each cell gives up the same width in total, so the columns stay equally wide.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + spanSize) * spacing / spanCount;
        outRect.bottom = spacing;
    }
}
