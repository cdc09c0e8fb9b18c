/*
 * Shows a banner ad in a SmartAdBanner, taking each of the two unit ids from SPUtils when a
 * non-empty value is stored there and from bundled string resources otherwise. The one-argument
 * overload passes sdk 1, and the network order is randomized on every call, so SPUtils.init must
 * already have run.
 */
package com.dorrelix.video.free.util;

import com.dorrelix.video.free.InitApp;
import com.socks.library.KLog;
import com.zhongqi.fvideo.R;

import kr.docs.smartad.SmartAd;
import kr.docs.smartad.SmartAdBanner;

/**
 * description : 显示banner广告
 */
public class AdUtil {
    //banner广告
    public static void showBanner(SmartAdBanner smartAdBanner) {
        showBanner(smartAdBanner, 1);
    }

    public static void showBanner(SmartAdBanner smartAdBanner, int sdk) {
        String adFAdBanner, adGAdBanner;
        // SPUtils.getString returns "" for a missing key, so an id never saved by setAdId falls
        // back to the resource.
        adFAdBanner = SPUtils.getFAdBanner().equals("") ? InitApp.AppContext.getString(R.string.AD_F_BANNER) : SPUtils.getFAdBanner();
        adGAdBanner = SPUtils.getGAdBanner().equals("") ? InitApp.AppContext.getString(R.string.AD_G_BANNER) : SPUtils.getGAdBanner();
        KLog.d("adGAdBanner:" + adGAdBanner + "\n adFAdBanner:" + adFAdBanner);
        //设置显示广告banner
        smartAdBanner.showAd(sdk,
                SmartAd.randomAdOrder(), //随机加载Facebook, Google / facebook, google
                adGAdBanner, //google adUnitID
                adFAdBanner
        );//facebook AD ID

    }
}
