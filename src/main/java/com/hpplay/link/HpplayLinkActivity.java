/*
 * Device picker for casting. It reads the play URL, start position, media type and push type from
 * the intent, then builds a video page and a mirror page in a ViewPager that share one device-list
 * callback. The pages are filled from an already running discovery in DiscoveryState, or a new
 * service discovery is started through HpplayLinkControl. showDevices replaces the shared device
 * list and posts message 9 to the handler. setPushResource stops discovery and then either posts a
 * push message or starts mirroring, depending on the push type. onDestroy notifies the host,
 * unregisters and releases, and clears shared state.
 */
package com.hpplay.link;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.happly.link.R;
import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.CastDeviceServiceCallback;
import com.hpplay.callback.ConnectStateCallback;
import com.hpplay.callback.HpplayListDeviceCallBack;
import com.hpplay.callback.HpplayWindowPlayCallBack;
import com.hpplay.callback.MirrorStateCallback;
import com.hpplay.report.Statistics;
import com.hpplay.util.AppBroadcaster;
import com.hpplay.util.DiscoveryState;
import com.hpplay.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HpplayLinkActivity extends FragmentActivity implements
        View.OnClickListener {

    /**
     * Comes from the "playurl" extra. A null or empty value makes setPushResource post message 8
     * instead of 7.
     */
    String playUrl;
    private ViewPager viewPager;
    /**
     * Searching, results and nothing-found panels of the search area; initViews starts with only
     * the searching panel visible.
     */
    View searchDeviceLayout, searchingDeviceLayout, notSearchDeviceLayout;
    LinearLayout windowDeviceLayout;
    private TextView notSearchDeviceText;
    Activity activity;
    PopupWindow popupWindow;
    View dialogView;
    boolean isReady;
    /**
     * Comes from the intent and is -1 when absent. At -1 the tab header is shown and
     * HpplayLinkControl's own push type is kept; any other value is written into HpplayLinkControl
     * and the header is hidden.
     */
    private int pushType;

    private int screenHeight;
    private int screenWidth;
    /**
     * Starts equal to the screen height and is refreshed by showPopup before it computes the
     * popup's vertical offset.
     */
    private int windowHeight;

    int mediaType;
    private ImageView videoImage, mirrorImage;
    private TextView videoText, mirrorText;
    /**
     * Must be set before showPopup runs, because the dialog variant is chosen from its version.
     */
    CastDeviceInfo deviceInfo;
    private boolean networkAvailable;
    /**
     * One list instance shared with both fragments through updateDevices. showDevices refills it
     * in place while holding the activity lock.
     */
    List<CastDeviceInfo> devices = new ArrayList<CastDeviceInfo>();
    /**
     * Set to null in onDestroy, which is why every post checks it first.
     */
    Handler handler = new MessageHandler(this);

    private SharedPreferences preferences;
    int pendingState;
    String pendingUrl = null;
    String pendingTitle = null;
    int startPosition = 0;

    HpplayVideoFragment videoFragment;
    HpplayMirrorFragment mirrorFragment;
    HpplayPagerAdapter pagerAdapter = null;// 适配器
    private List<Fragment> fragments = new ArrayList<Fragment>();

    HpplayLinkControl linkControl;
    private HpplayListDeviceCallBack deviceListCallback;
    ConnectStateCallback connectStateCallback;
    MirrorStateCallback mirrorStateCallback;
    private BroadcastReceiver receiver;
    private CastDeviceServiceCallback serviceCallback;
    HpplayWindowPlayCallBack windowPlayCallback;
    /**
     * Static so the callback can be reached without a reference to the activity. It is set in
     * initDeviceSearch and cleared in onDestroy.
     */
    public static ActivityCallback activityCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hpplay_link_main_layout);
        linkControl = HpplayLinkControl.getInstance();
        windowPlayCallback = linkControl.getHpplayWindowPlayCallBack();
        activity = HpplayLinkActivity.this;
        // Reset here and again in onDestroy, so every opening of the screen starts from the same
        // scheduling state.
        DiscoveryState.lastScheduleTime = -1;
        preferences = this.getSharedPreferences("hpplay_link", MODE_PRIVATE);
        try {
            playUrl = this.getIntent().getStringExtra("playurl");
            startPosition = getIntent().getIntExtra("start_position", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Defaults to 4 when the extra is missing.
        mediaType = getIntent().getIntExtra("mediaType", 4);
        pushType = this.getIntent().getIntExtra("pushType", -1);
        final DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        this.windowHeight = this.screenHeight;
        // The order matters. initViews looks up viewPager and the layouts that the next two calls
        // use. Through updateTitle it also stores a non-default pushType into HpplayLinkControl
        // before initFragments reads it to pick the starting page.
        initViews();
        initFragments();
        initDeviceSearch();
    }

    /**
     * 1 highlights the video tab; any other value highlights the mirror tab.
     */
    private void selectTab(int select) {
        try {
            switch (select) {
                case 1:
                    videoImage.setSelected(true);
                    videoText.setTextColor(this.getResources().getColor(
                            R.color.hpplay_tx_title));
                    mirrorImage.setSelected(false);
                    mirrorText.setTextColor(this.getResources().getColor(
                            R.color.aplha_back_50));
                    break;
                default:
                    mirrorImage.setSelected(true);
                    mirrorText.setTextColor(this.getResources().getColor(
                            R.color.hpplay_tx_title));
                    videoImage.setSelected(false);
                    videoText.setTextColor(this.getResources().getColor(
                            R.color.aplha_back_50));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the application context with a long duration and centers the toast; does nothing when
     * activity is null.
     */
    void showToast(String msg) {
        try {
            if (activity != null) {
                Toast toast = Toast.makeText(activity.getApplicationContext(),
                        msg, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the activity, the same lock startInitTask takes. A null list throws in the
     * log call before clear, so the old devices stay and no message is posted.
     */
    synchronized void showDevices(List<CastDeviceInfo> list) {
        try {
            Logger.d("HpplayLinkActivity", (handler != null) + "----showDeviceView-----" + list.size());
            devices.clear();
            devices.addAll(list);
            if (handler != null) {
                handler.sendEmptyMessage(9);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化数据
    private void initFragments() {
        Logger.log("HpplayLinkActivity", "---initFragment-----");
        try {
            // Clearing first keeps the adapter at exactly two pages.
            fragments.clear();
            deviceListCallback = new DeviceListCallback(this);
            boolean clearCache = false;
            String wifiname = AppBroadcaster.getWifiName(this);
            // When the current WiFi name differs from the stored one, the fragments get clearCache
            // true and the new name is committed synchronously. The next opening on the same
            // network then passes false.
            if (!this.preferences.getString("wifiname", "").equals(wifiname)) {
                clearCache = true;
                preferences.edit().putString("wifiname", wifiname).commit();
            }
            videoFragment = new HpplayVideoFragment();
            mirrorFragment = new HpplayMirrorFragment();
            fragments.add(videoFragment);
            fragments.add(mirrorFragment);
            videoFragment.setDeviceCallBack(deviceListCallback, clearCache);
            mirrorFragment.setDeviceCallBack(deviceListCallback, clearCache);
            pagerAdapter = new HpplayPagerAdapter(this.getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // Push type 2 opens on the mirror page (index 1); every other type opens on the video
            // page (index 0).
            if (HpplayLinkControl.getInstance().getPushType() == 2) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);
            }
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDeviceSearch() {
        try {
            networkAvailable = AppBroadcaster.isNetworkAvailable(this.getApplicationContext());
            activityCallback = new ActivityCallbackImpl(this);
            WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // With no network, no ready WiFi and the hint view present, the nothing-found panel
            // shows a same-WiFi hint. The return sits inside the try, so it also skips the
            // listener and receiver setup below.
            if (!networkAvailable && notSearchDeviceText != null
                    && !AppBroadcaster.isWifiReady(wifiManager)) {
                if (this.searchDeviceLayout != null && notSearchDeviceLayout != null) {
                    Log.d("HpplayLinkActivity", "HappyLinkActivity,init,begin to set layout visable!!");
                    searchDeviceLayout.setVisibility(View.GONE);
                    notSearchDeviceLayout.setVisibility(View.VISIBLE);
                }
                notSearchDeviceText.setText("手机需与电视连接同一WiFi");
                return;
            }
            Logger.log("HpplayLinkActivity", screenHeight + "----------------" + screenWidth);
            Logger.log("HpplayLinkActivity", "current mdns brossing status:" + DiscoveryState.browsing);
            // If a browse is already running, its cached devices are reused. A non-empty list
            // shows the list panel, and an empty one shows the nothing-found panel. Otherwise a
            // new discovery starts and reports to serviceCallback.
            if (DiscoveryState.browsing) {
                devices.clear();
                devices.addAll(DiscoveryState.getInstance().getDevices());
                if (devices.size() > 0) {
                    Logger.d("HpplayLinkActivity", "browser device successfully,begin to init deviceViewlist,device list size:" + devices.size());
                    windowDeviceLayout.setVisibility(View.VISIBLE);
                    searchingDeviceLayout.setVisibility(View.GONE);
                    if (videoFragment != null && mirrorFragment != null) {
                        videoFragment.updateDevices(devices, false);
                        mirrorFragment.updateDevices(devices, false);
                    }
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                } else if (searchDeviceLayout != null && notSearchDeviceLayout != null) {
                    searchDeviceLayout.setVisibility(View.GONE);
                    notSearchDeviceLayout.setVisibility(View.VISIBLE);
                }
            } else {
                serviceCallback = new ServiceCallback(this);
                HpplayLinkControl.getInstance().castServiceDiscovery(getApplicationContext(), serviceCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when the try block above threw. A host window-play callback selects
        // in-process state listeners; without one, connection events come through a broadcast
        // receiver, and onDestroy unregisters it.
        if (windowPlayCallback != null) {//投屏回调
            connectStateCallback = new ConnectStateListener(this);
            mirrorStateCallback = new MirrorStateListener(this);
        } else {
            receiver = new ConnectionReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.hpplaysdk.happycast.mirrorsconnected");
            intentFilter.addAction("com.hpplaysdk.happycast.disconnectdevice");
            this.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Synchronized like showDevices. The initial state hides the device list and shows the
     * searching panel until initDeviceSearch decides.
     */
    private synchronized void initViews() {
        try {
            Statistics.report("打开自带界面搜索", (Map) null);
            networkAvailable = AppBroadcaster.isNetworkAvailable(getApplicationContext());
            windowDeviceLayout = (LinearLayout) findViewById(R.id.hpplay_window_device_layout);
            findViewById(R.id.content_layout).setOnClickListener(this);
            viewPager = (ViewPager) findViewById(R.id.hpplay_listview_viewpager);
            searchingDeviceLayout = findViewById(R.id.seaching_device_layout);
            searchDeviceLayout = findViewById(R.id.seacher_device_layout);
            notSearchDeviceLayout = findViewById(R.id.not_seach_device_layout);
            notSearchDeviceText = (TextView) findViewById(R.id.not_seach_device_tx);
            windowDeviceLayout.setVisibility(View.GONE);
            searchingDeviceLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.hpplay_push_cusre_bt).setOnClickListener(this);
            mirrorImage = (ImageView) this.findViewById(R.id.hpplay_mirror_img);
            videoImage = (ImageView) this.findViewById(R.id.hpplay_video_img);
            videoText = (TextView) this.findViewById(R.id.hpplay_video_tx);
            mirrorText = (TextView) this.findViewById(R.id.hpplay_mirror_tx);
            findViewById(R.id.hpplay_positivebutton).setOnClickListener(this);
            findViewById(R.id.hpplay_back_view).setOnClickListener(this);
            Logger.log("HpplayLinkActivity", pushType + "---PushType--" + HpplayLinkControl.getInstance().getPushType());
            updateTitle();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showPopup() {
        try {

            if (activity.isFinishing()) return;
            // When a popup is already up, it only stops it from taking touches and returns without
            // rebuilding it.
            if (dialogView != null && popupWindow != null && popupWindow.isShowing()) {
                popupWindow.setTouchable(false);
                popupWindow.setOutsideTouchable(false);
                return;
            }
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int densityDpi = dm.densityDpi;
            int width = dm.widthPixels;
            // The width margin grows with the display: above 1920 it subtracts 400, above 1000 it
            // subtracts 200, otherwise 100.
            if (width > 1920) {
                width = width - 400;
            } else if (width > 1000) {
                width = width - 200;
            } else {
                width = width - 100;
            }
            Logger.log("---------------", "----------------" + densityDpi);
            // The division happens first, in integers. For example, 1080 becomes 880, 880/54 is
            // 16, and 16*32 gives a height of 512.
            int popupHeight = width / 54 * 32;
            dialogView = View.inflate(activity, R.layout.hpplay_dialog_full_layout, null);
            View installLayout = dialogView.findViewById(R.id.hpplay_install_layuot);
            TextView dialogTextButton = (TextView) dialogView.findViewById(R.id.hpplay_dialog_bt_tx);
            // A null deviceInfo throws here and the catch swallows it, so no popup appears.
            int version = deviceInfo.getVersion();
            // Below 30 the dialog only offers a dismiss label. From 30 to 49 it shows a cancel
            // label and an install row with a listener. At 50 or above neither branch runs and the
            // inflated layout's defaults stay.
            if (version < 30) {
                dialogTextButton.setText("知道了");
                installLayout.setVisibility(View.GONE);
            } else if (version >= 30 && version < 50) {
                dialogTextButton.setText("取消");
                installLayout.setVisibility(View.VISIBLE);
                installLayout.setOnClickListener(new InstallClickListener(this));
            }
            dialogTextButton.setOnClickListener(new DialogClickListener(this));
            popupWindow = new PopupWindow(dialogView, width, popupHeight);//单位是px
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            this.windowHeight = dm.heightPixels;
            // The decor view height can be smaller than the display height when system bars take
            // space.
            int decorHeight = this.getWindow().getDecorView().getHeight();
            if (!activity.isFinishing())
                popupWindow.showAtLocation(windowDeviceLayout, Gravity.CENTER, 0, -(windowHeight - decorHeight) / 2);
            popupWindow.setOnDismissListener(new DismissListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the activity, the same lock as showDevices and initViews.
     */
    final synchronized void startInitTask() {


        new InitTask(this, null, 0);

    }

    final void setPushResource() {
        try {
            Logger.log("HpplayLinkActivity", "-----setPushResource--------" + HpplayLinkControl.getInstance().getPushType());
            // Discovery is stopped before any push or mirror starts.
            HpplayLinkControl.getInstance().castServiceStopDiscovery();
            // Types 1 and -1 push media through the handler: message 8 when there is no URL, 7
            // otherwise. Other types start mirroring with mirrorStateCallback, which is null when
            // no host window-play callback was present.
            if (HpplayLinkControl.getInstance().getPushType() == 1 || HpplayLinkControl.getInstance().getPushType() == -1) {
                Logger.log("HpplayLinkActivity", "-----setPushResource--------" + (handler == null));
                if (handler != null) {
                    if (this.playUrl == null || TextUtils.isEmpty(playUrl))
                        handler.sendEmptyMessage(8);
                    else handler.sendEmptyMessage(7);

                }
            } else {
                Logger.log("HpplayLinkActivity", "-----setPushResource--------castStartMirror");
                HpplayLinkControl.getInstance().castStartMirror(this, mirrorStateCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from initViews. In the -1 branch the tab header appears, and the highlighted tab
     * follows HpplayLinkControl's type: 1 or -1 for video, 2 for mirror.
     */
    public void updateTitle() {
        try {
            if (pushType == -1) {
                findViewById(R.id.hpplay_window_title_layout).setVisibility(
                        View.VISIBLE);
                findViewById(R.id.hpplay_window_title_line).setVisibility(
                        View.VISIBLE);
                if (HpplayLinkControl.getInstance().getPushType() == 1 || HpplayLinkControl.getInstance().getPushType() == -1)
                    selectTab(1);
                else if (HpplayLinkControl.getInstance().getPushType() == 2)
                    selectTab(2);
                findViewById(R.id.hpplay_video_layout).setOnClickListener(this);
                findViewById(R.id.hpplay_mirror_layout).setOnClickListener(this);
            } else {

                HpplayLinkControl.getInstance().setPushType(pushType);
                findViewById(R.id.hpplay_window_title_layout).setVisibility(
                        View.GONE);
                findViewById(R.id.hpplay_window_title_line).setVisibility(
                        View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to HpplayLinkControl before the framework handles it.
        HpplayLinkControl.getInstance().castStartMirrorResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tab clicks are ignored when their page is already showing. Switching passes true only to
        // the fragment that becomes visible and false to the other.
        if (id == R.id.hpplay_video_layout) {
            if (viewPager != null
                    && viewPager.getCurrentItem() == 0) return;
            selectTab(1);
            viewPager.setCurrentItem(0);
            if (videoFragment != null && mirrorFragment != null) {
                videoFragment.updateDevices(devices, true);
                mirrorFragment.updateDevices(devices, false);
            }
            if (pagerAdapter != null)
                pagerAdapter.notifyDataSetChanged();
        } else if (id == R.id.hpplay_mirror_layout) {
            if (viewPager != null
                    && viewPager.getCurrentItem() == 1) return;
            selectTab(2);
            viewPager.setCurrentItem(1);
            if (videoFragment != null && mirrorFragment != null) {
                videoFragment.updateDevices(devices, false);
                mirrorFragment.updateDevices(devices, true);
            }
            if (pagerAdapter != null)
                pagerAdapter.notifyDataSetChanged();
        } else if (id == R.id.hpplay_positivebutton
                || id == R.id.hpplay_back_view) {
            this.finish();
        } else if (id == R.id.hpplay_push_cusre_bt) {
            Intent intent = new Intent();
            intent.setClass(this, HpplayCusreActivty.class);
            startActivity(intent);
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("HpplayLinkActivity", "-----onDestroy-------");
        // The host is told the window closed, either through its callback or, when there is none,
        // through a broadcast.
        if (windowPlayCallback != null) {
            windowPlayCallback.onHpplayWindowDismiss();
            windowPlayCallback = null;
        } else {
            AppBroadcaster.sendBroadcast("com.hpplay.window.dismiss");
        }
        // Non-null only on the broadcast path, so the receiver is unregistered only when it was
        // registered.
        if (receiver != null) {
            this.unregisterReceiver(receiver);
            receiver = null;
        }
        AppBroadcaster.callback = null;
        DiscoveryState.lastScheduleTime = -1;
        if (HpplayLinkControl.getInstance().getHpplayLinkConnectControl() != null) {
            HpplayLinkControl.getInstance().getHpplayLinkConnectControl().release();
        }
        connectStateCallback = null;
        // Clearing the static reference keeps it from holding this destroyed activity.
        HpplayLinkActivity.activityCallback = null;
        deviceListCallback = null;
        serviceCallback = null;
        mirrorStateCallback = null;
        fragments = null;
        mirrorFragment = null;
        videoFragment = null;
        try {
            if (handler != null) {
                // Pending messages are dropped and the field is nulled, so later showDevices or
                // setPushResource calls post nothing.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            HpplayLinkControl.getInstance().castServiceStopDiscovery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Dismissed last so that a popup still showing does not outlive the window.
            if (popupWindow != null) popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
