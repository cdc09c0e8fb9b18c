package com.dorrelix.video.free.module.recommend.home;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorrelix.video.free.Idle;
import com.zhongqi.fvideo.R;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/** What the browse tests share: the pages of 推荐, their lists, and laying views out. */
public final class Browse {

    private Browse() {
    }

    /** Taps the tab of 推荐 at the given index and returns the page it shows. */
    public static Fragment openTab(Activity activity, int index) throws Exception {
        TabLayout tabLayout = activity.findViewById(R.id.tab_layout_news);
        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(index).performClick();
        layout(activity.getWindow().getDecorView(), 800);
        ViewPager viewPager = activity.findViewById(R.id.view_pager_news);
        return ((FragmentStatePagerAdapter) viewPager.getAdapter()).getItem(index);
    }

    /** Lets the main looper run, then measures and lays the view out at 480 wide, twice. */
    public static void layout(View view, int height) throws Exception {
        for (int i = 0; i < 2; i++) {
            Idle.until(() -> true);
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, height);
        }
    }

    public static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    public static List<?> items(Fragment page) {
        return ((MultiTypeAdapter) list(page).getAdapter()).getItems();
    }

    /** Index of the first item of the given type, -1 when none. */
    public static int indexOf(List<?> items, Class<?> type) {
        for (int i = 0; i < items.size(); i++) {
            if (type.isInstance(items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public static int count(List<?> items, Class<?> type) {
        int count = 0;
        for (Object item : items) {
            if (type.isInstance(item)) {
                count++;
            }
        }
        return count;
    }

    /** Lays the list out tall and returns the row shown for the adapter position. */
    public static View row(Fragment page, int position) throws Exception {
        RecyclerView recyclerView = list(page);
        recyclerView.scrollToPosition(position);
        layout(recyclerView, 800);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }
}
