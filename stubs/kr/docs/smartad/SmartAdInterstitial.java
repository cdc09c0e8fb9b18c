// Stand-in for the smartad ad SDK (kr.docs.smartad.SmartAdInterstitial): showing an interstitial only logs; nothing
// is shown, requested or sent.
package kr.docs.smartad;

import android.app.Activity;
import android.util.Log;

public class SmartAdInterstitial {
    private static final String TAG = "SmartAdInterstitial";

    private SmartAdInterstitial() {
    }

    public static SmartAdInterstitial showAd(Activity activity, String googleAdUnitId, String facebookPlacementId) {
        Log.d(TAG, "showAd " + activity.getClass().getSimpleName());
        return new SmartAdInterstitial();
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }
}
