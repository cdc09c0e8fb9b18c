/*
 * The handler is bound to the main looper, so messages posted from any thread run their screen
 * updates on the UI thread. Each message reads the activity's fields (devices, playUrl,
 * startPosition, mediaType, windowPlayCallback) as they are when it is handled, not when it was
 * sent. Codes other than 9, 7 and 8 are ignored.
 */
package com.hpplay.link;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.hpplay.callback.ExecuteResultCallBack;

/**
 * Screen updates on the main thread: 9 shows the devices found (or that none were), 7 pushes playUrl to the
 * connected device, 8 means there is no address to push.
 */
class MessageHandler extends Handler {
    private final HpplayLinkActivity activity;

    MessageHandler(HpplayLinkActivity activity) {
        // Binding to the main looper, rather than to the caller's thread, is what lets background
        // callbacks post here.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 9:
                if (activity.devices.size() > 0) {
                    activity.windowDeviceLayout.setVisibility(View.VISIBLE);
                    activity.searchingDeviceLayout.setVisibility(View.GONE);
                    if (activity.videoFragment != null && activity.mirrorFragment != null) {
                        // Passing false clears any chosen row in both lists, so an old index is
                        // not shown against the new list.
                        activity.videoFragment.updateDevices(activity.devices, false);
                        activity.mirrorFragment.updateDevices(activity.devices, false);
                    }
                    if (activity.pagerAdapter != null) {
                        activity.pagerAdapter.notifyDataSetChanged();
                    }
                } else {
                    activity.searchDeviceLayout.setVisibility(View.GONE);
                    activity.notSearchDeviceLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                // The result comes back through the callback. Only Boolean.TRUE counts as success,
                // so null or any other value is reported as a failure and brings up the popup.
                activity.linkControl.castPushVideo(activity.playUrl, activity.startPosition, activity.mediaType,
                        new ExecuteResultCallBack() {
                            @Override
                            public void onExecuteResult(Object result) {
                                boolean success = Boolean.TRUE.equals(result);
                                if (activity.windowPlayCallback != null) {
                                    activity.windowPlayCallback.onIsPlaySuccess(success);
                                }
                                if (!success) {
                                    activity.showPopup();
                                }
                            }
                        });
                break;
            case 8:
                // The host is told the play failed before the toast, as with a failed push but
                // without the popup.
                if (activity.windowPlayCallback != null) {
                    activity.windowPlayCallback.onIsPlaySuccess(false);
                }
                activity.showToast("没有可投屏的播放地址");
                break;
        }
    }
}
