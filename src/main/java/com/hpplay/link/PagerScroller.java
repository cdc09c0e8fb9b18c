/*
 * Scroller whose animations always run for 700 ms, whatever duration the caller requests.
 */
package com.hpplay.link;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

class PagerScroller extends Scroller {
    final HpplayWrapContentHeightViewPager pager;
    private int duration = 700;

    public PagerScroller(HpplayWrapContentHeightViewPager pager, Context context, Interpolator interpolator) {
        super(context, interpolator);
        this.pager = pager;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
                            int duration) {
        // The duration argument is ignored in favour of the field, so durations computed by
        // ViewPager have no effect.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
