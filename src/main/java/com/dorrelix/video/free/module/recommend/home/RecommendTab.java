/*
 * Hosts the home screen's swipeable category pages: a tab strip bound to a ViewPager whose pages
 * come from a list of five fragments with five matching titles. One instance is kept in a static
 * field until it is destroyed. onCreateView looks up the views first and only then builds the
 * adapter, because the adapter is set on the pager found there. onDoubleClick refreshes whichever
 * page is showing, and the header colour is read from settings on creation and again on every
 * resume.
 */
package com.dorrelix.video.free.module.recommend.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorrelix.video.free.adapter.base.BasePagerAdapter;
import com.dorrelix.video.free.api.IHome;
import com.dorrelix.video.free.module.base.BaseListFragment;
import com.dorrelix.video.free.module.recommend.home.movie.MovieFragment;
import com.dorrelix.video.free.module.recommend.home.movie.MoviePresenter;
import com.dorrelix.video.free.module.recommend.home.videolist.VideoListFragment;
import com.dorrelix.video.free.util.SettingUtil;
import com.zhongqi.fvideo.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendTab extends Fragment {

    public static final String TAG = "NewsTabLayout";

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private BasePagerAdapter adapter;
    private ViewPager viewPager;
    private LinearLayout linearLayout;

    /**
     * Shared instance returned by getInstance; onDestroy clears it, so the next getInstance call
     * builds a fresh fragment.
     */
    private static RecommendTab instance = null;

    public static RecommendTab getInstance() {
        if (instance == null)
            instance = new RecommendTab();
        return instance;
    }

    /**
     * Page order here sets tab order, and titles are matched to fragments by index, so entry n of
     * titleList labels fragment n. The two movie pages use different MoviePresenter tab constants
     * depending on which host IHome.HOST holds, but get the same titles either way.
     */
    private void initData() {
        fragmentList.add(HomeFragment.getInstance());
        if (IHome.HOST.equals("https://m.babayu.com/")) {
            fragmentList.add(MovieFragment.getInstance(MoviePresenter.TAB_DY));
            fragmentList.add(MovieFragment.getInstance(MoviePresenter.TAB_DSJ));
        } else {
            fragmentList.add(MovieFragment.getInstance(MoviePresenter.TAB_MOV));
            fragmentList.add(MovieFragment.getInstance(MoviePresenter.TAB_TV));
        }
        fragmentList.add(VideoListFragment.newInstance("Animation"));
        fragmentList.add(VideoListFragment.newInstance("Arts"));

        titleList.add("热播");
        titleList.add("电影");
        titleList.add("电视剧");
        titleList.add("动漫");
        titleList.add("综艺");

        adapter = new BasePagerAdapter(this.getChildFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
    }

    private void initView(View view) {
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout_news);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager_news);
        // Binding the tab strip to the pager lets the tab labels come from the adapter's titles
        // once it is set in initData.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        linearLayout = (LinearLayout) view.findViewById(R.id.header_layout);
        linearLayout.setBackgroundColor(SettingUtil.getInstance().getColor());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, since initData sets the adapter on the viewPager that
        // initView looks up.
        View view = inflater.inflate(R.layout.frag_home, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        if (instance != null)
            instance = null;
        super.onDestroy();
    }

    //双击刷新
    public void onDoubleClick() {
        // The pager's current index maps directly into fragmentList: with the third tab showing,
        // getCurrentItem returns 2, and the third page added in initData is refreshed.
        if (titleList != null && titleList.size() > 0 && fragmentList != null && fragmentList.size() > 0) {
            int position = viewPager.getCurrentItem();
            BaseListFragment fragment = (BaseListFragment) fragmentList.get(position);
            fragment.onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied here so a colour changed in settings while this screen was hidden shows when
        // it returns.
        linearLayout.setBackgroundColor(SettingUtil.getInstance().getColor());
    }
}
