/*
 * Shows the items of a ListAdapter as rows that wrap. onMeasure and onLayout walk the children in
 * the same order with the same wrap rule, so the measured size matches where the children are
 * placed. setAdapter registers an observer that rebuilds every child view through reloadData on
 * each data change, and each rebuild clears the selection. In single-check mode a tap makes that
 * tag the only selected child and sends a copy of the selected positions to the listener;
 * setSelectTag marks a tag the same way but does not call the listener.
 */
package com.dorrelix.video.free.widget.tag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签云: lays the adapter's views out in rows, starting a new row when one is full.
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * 不可选
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    /**
     * 单选
     */
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;

    private ListAdapter mAdapter;
    private DataSetObserver mDataSetObserver;
    private OnTagSelectListener mOnTagSelectListener;
    /**
     * Starts as none, so taps do nothing until setTagCheckedMode switches to single.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Holds adapter positions, which equal child indexes because reloadData adds one child per
     * position; selectTag leaves at most one entry.
     */
    private final List<Integer> mSelectedList = new ArrayList<>();

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With no width limit, every child fits on one row; otherwise a row may use the width
        // inside the padding.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured against this view's own specs; measureChildWithMargins
            // subtracts the padding and the child's margins from them.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row wraps only when it already holds a child, so a child wider than the limit
            // still gets a row of its own. Example: limit 300, row at 200, child 150 gives 350 >
            // 300, so the 200-wide row closes and the next row starts at 150.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // 换行
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so its width and height are added here.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();

        // An EXACTLY spec wins; AT_MOST and UNSPECIFIED take the content size computed above.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge is in this view's own coordinates, because children are positioned
        // relative to this view.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same test as in onMeasure (the row is not empty and the child overflows it), so rows
            // break at the same children.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            // The margins shift the child inside its slot, and the slot's width includes them.
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children get margin params, so the casts to MarginLayoutParams in measure and
        // layout hold.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params without margins fail this check, and the ViewGroup then converts them through
        // generateLayoutParams(LayoutParams) when the child is added.
        return p instanceof MarginLayoutParams;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The tags follow the adapter: every change of its data rebuilds them.
     */
    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the previous adapter from rebuilding this layout after it has been
        // replaced.
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        removeAllViews();
        mAdapter = adapter;
        if (mAdapter != null) {
            // Each adapter gets a fresh observer, kept in the field so the next setAdapter can
            // unregister it.
            mDataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reloadData();
                }
            };
            mAdapter.registerDataSetObserver(mDataSetObserver);
            // Registering the observer does not fire it, so the tags are built here once.
            reloadData();
        }
    }

    private void reloadData() {
        // Each change rebuilds from scratch, removing the old views and clearing the selection, so
        // selected positions never point at stale tags.
        removeAllViews();
        mSelectedList.clear();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // No convertView is passed, so the adapter builds a new view each time.
            View childView = mAdapter.getView(i, null, this);
            addView(childView);
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In none mode the click is ignored and the listener is not called.
                    if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
                        selectTag(position);
                        if (mOnTagSelectListener != null) {
                            // The listener gets a copy, so changes it makes to the list do not
                            // touch the layout's own list.
                            mOnTagSelectListener.onItemSelect(FlowTagLayout.this, new ArrayList<>(mSelectedList));
                        }
                    }
                }
            });
        }
    }

    private void selectTag(int position) {
        mSelectedList.clear();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is reset, which clears the earlier selection on screen as well as in the
            // list.
            getChildAt(i).setSelected(i == position);
        }
        mSelectedList.add(position);
    }

    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    /**
     * Marks the tag at index as selected without calling the listener.
     */
    public void setSelectTag(int index) {
        // Indexes outside the children are ignored, and the current selection stays as it is.
        if (index >= 0 && index < getChildCount()) {
            selectTag(index);
        }
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOnTagSelectListener = onTagSelectListener;
    }
}
