/*
 * Supplies a ViewPager with fragments and tab titles held in two parallel lists, read at the same
 * position. getItem and getPageTitle index into these lists. recreateItems swaps both lists and
 * notifies the pager, so the pages are rebuilt.
 */
package com.dorrelix.video.free.adapter.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * viewpager 适配器
 */

public class BasePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;

    private List<String> titleList;

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        fragmentList = fragments;
        titleList = titles;
    }

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        fragmentList = fragments;
        // The array is copied into a resizable list. Arrays.asList alone would give a fixed-size
        // view backed by the caller's array.
        titleList = new ArrayList<>(Arrays.asList(titles));
    }


    @Override
    public int getCount() {
        // The count follows the titles, so the fragment list needs at least as many entries or
        // getItem fails with an index error.
        return titleList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged drop and re-create all pages, so
        // fragments given to recreateItems actually appear.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }


    /**
     * 更新数据，并调用notifyDataSetChanged()刷新视图
     */
    public void recreateItems(List<Fragment> fragments, List<String> titles) {
        fragmentList = fragments;
        titleList = titles;
        notifyDataSetChanged();
    }

}
