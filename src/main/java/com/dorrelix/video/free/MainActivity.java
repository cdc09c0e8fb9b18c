/*
 * Main screen that swaps four tab pages in one container by hiding the current page and showing
 * the chosen one, so each page keeps its views between visits. Each tab's page comes from its
 * getInstance, and showFragment compares by identity, so choosing the page already on screen does
 * nothing. The toolbar menu opens search, find-movie and state screens. getConfig reads the online
 * parameters "adid" and "update", stores them through SPUtils, and offers an update dialog when
 * the remote version code is above the installed one.
 */
package com.dorrelix.video.free;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.dorrelix.video.free.bean.AdIdBean;
import com.dorrelix.video.free.bean.Update;
import com.dorrelix.video.free.module.VipFragment;
import com.dorrelix.video.free.module.base.BaseActivity;
import com.dorrelix.video.free.module.discover.DiscoverFragment;
import com.dorrelix.video.free.module.mine.MineFragment;
import com.dorrelix.video.free.module.mine.StateActivity;
import com.dorrelix.video.free.module.recommend.home.RecommendTab;
import com.dorrelix.video.free.module.recommend.home.findmovie.FindMovieActivity;
import com.dorrelix.video.free.module.search.SearchActivity;
import com.dorrelix.video.free.util.DataFactory;
import com.dorrelix.video.free.util.SPUtils;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.zhongqi.fvideo.R;

/**
 * 首页: four pages behind the bottom navigation, the toolbar menu, and the online config.
 */
public class MainActivity extends BaseActivity {

    /**
     * The page now on screen, which showFragment hides before showing another; null until the
     * first call.
     */
    private Fragment currentFragment;

    @Override
    protected String getPageName() {
        return "首页";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        BottomNavigationView navigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true marks the item as selected in the bar; an unknown id returns
                // false and leaves the selection as it was.
                switch (item.getItemId()) {
                    case R.id.action_recommend:
                        showFragment(RecommendTab.getInstance());
                        return true;
                    case R.id.action_discover:
                        showFragment(DiscoverFragment.getInstance());
                        return true;
                    case R.id.action_vip:
                        showFragment(VipFragment.getInstance());
                        return true;
                    case R.id.action_mine:
                        showFragment(MineFragment.getInstance());
                        return true;
                }
                return false;
            }
        });
        // Fires when the already selected item is tapped again; only the recommend tab reacts to
        // it.
        navigationView.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                // 再次点击推荐: 刷新当前页
                if (item.getItemId() == R.id.action_recommend) {
                    RecommendTab.getInstance().onDoubleClick();
                }
            }
        });
        // Puts the recommend page into content_frame at start and sets currentFragment for later
        // switches.
        showFragment(RecommendTab.getInstance());

        // false keeps this start-up check silent when there is no newer version.
        getConfig(false);
    }

    /**
     * Hides the page on screen and shows the chosen one, adding it the first time.
     */
    private void showFragment(Fragment fragment) {
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // A page added once stays in the fragment manager while hidden, so later visits only show
        // it again and keep its views and scroll position.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.content_frame, fragment);
        }
        // commit runs later on the main thread, but currentFragment changes at once, so a quick
        // second tap compares against the new page.
        transaction.commit();
        currentFragment = fragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the click; any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                return true;
            case R.id.action_find_movie:
                startActivity(new Intent(this, FindMovieActivity.class));
                return true;
            case R.id.action_state:
                StateActivity.launch();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 在线参数: ad ids and the update. With isShow, says so when no newer version exists.
     */
    public void getConfig(boolean isShow) {
        // The value is JSON; a missing or empty value skips the ad ids and leaves whatever SPUtils
        // already holds.
        String adIdValue = OnlineConfigAgent.getInstance().getConfigParams(this, "adid");
        if (!TextUtils.isEmpty(adIdValue)) {
            AdIdBean adIdBean = (AdIdBean) DataFactory.getInstanceByJson(AdIdBean.class, adIdValue);
            if (adIdBean != null) {
                // Missing fields are stored as empty strings rather than null.
                SPUtils.setAdId(emptyIfNull(adIdBean.getGinterstitial()), emptyIfNull(adIdBean.getGbanner()),
                        emptyIfNull(adIdBean.getFinterstitial()), emptyIfNull(adIdBean.getFbanner()));
            }
        }

        Update update = null;
        String updateValue = OnlineConfigAgent.getInstance().getConfigParams(this, "update");
        if (!TextUtils.isEmpty(updateValue)) {
            update = (Update) DataFactory.getInstanceByJson(Update.class, updateValue);
        }
        if (update != null) {
            // Stored whenever an update entry parses, newer or not, together with the raw adid
            // text.
            SPUtils.putUpdate(update.getDesc(), update.getVersionCode(), update.isConstraint(), update.isIsShow(), adIdValue);
        }
        // Example: remote 12 against installed 11 shows the dialog; 11 against 11 shows the toast
        // only when isShow is true. A failed version lookup counts as 0, so any positive remote
        // code is newer.
        if (update != null && update.getVersionCode() > getVersionCode()) {
            showUpdateDialog(update);
        } else if (isShow) {
            Toast.makeText(this, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    private void showUpdateDialog(final Update update) {
        // With constraint set, back and outside taps can't close the dialog and there is no later
        // button, so only the update button dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage(update.getDesc())
                .setCancelable(!update.isConstraint())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the download address to whatever app handles ACTION_VIEW for it.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getDownloadUrl())));
                    }
                });
        if (!update.isConstraint()) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Keeps null out of SPUtils.setAdId.
     */
    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }
}
