/*
 * A ViewPager that cannot be swiped and sets its height from its content plus extra rows for
 * larger device lists. Both constructors use reflection to swap the pager's private scroller for
 * PagerScroller, so page changes made in code animate over a fixed duration. They also compute a
 * height cap of three title-height units. onMeasure reads the device count from DiscoveryState on
 * each measure pass.
 */
package com.hpplay.link;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.happly.link.R;
import com.hpplay.util.DiscoveryState;

import java.lang.reflect.Field;

public class HpplayWrapContentHeightViewPager extends ViewPager {

    private int maxHeight;
    private Context context;

    public HpplayWrapContentHeightViewPager(Context context) {
        super(context);
        this.context = context;
        //考虑适配问题,view的width高度都是getDimension.兼容不同缩放和大小屏幕
        // Replace the pager's internal scroller to use a fixed page transition duration
        try {
            // If the field lookup or assignment fails, the exception is swallowed and the default
            // scroller stays in place.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            PagerScroller scroller = new PagerScroller(this, context, new AccelerateDecelerateInterpolator());
            scrollerField.set(this, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        // The cap is three row units, and onMeasure never reports a height above it.
        maxHeight = (int) (3 * this.context.getResources().getDimension(R.dimen.layout_title_height_51dp));
    }

    public HpplayWrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        maxHeight = (int) (3 * this.context.getResources().getDimension(R.dimen.layout_title_height_51dp));
        // Replace the pager's internal scroller to use a fixed page transition duration
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            PagerScroller scroller = new PagerScroller(this, context, new AccelerateDecelerateInterpolator());
            scrollerField.set(this, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent keeps touch from changing pages, so pages
        // change only from code.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childHeightSize = 0;
        int deviceCount = DiscoveryState.getInstance().getDevices().size();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are measured with an unspecified height so each reports its natural height,
            // and the tallest one is kept.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            childHeightSize = Math.max(childHeightSize, child.getMeasuredHeight());
        }
        // Grow with the number of discovered devices, capped at maxHeight
        if (deviceCount == 2) {
            childHeightSize += this.context.getResources().getDimension(R.dimen.layout_title_height_51dp);
        } else if (deviceCount >= 3) {
            childHeightSize += 2 * this.context.getResources().getDimension(R.dimen.layout_title_height_51dp);
        }
        if (childHeightSize > maxHeight) {
            childHeightSize = maxHeight;
        }
        // EXACTLY forces the pager to the computed height instead of letting it fill its parent.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Paging by touch is disabled
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
