// Stand-in for the smartad ad SDK (kr.docs.smartad.SmartAdBanner): a frame that shows a grey placeholder box with
// the word 广告 instead of an ad; nothing is requested or sent.
package kr.docs.smartad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SmartAdBanner extends FrameLayout {
    private static final String TAG = "SmartAdBanner";

    public SmartAdBanner(Context context) {
        super(context);
    }

    public SmartAdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartAdBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showAd(int sdk, int adOrder, String googleAdUnitId, String facebookPlacementId) {
        Log.d(TAG, "showAd sdk=" + sdk + " order=" + adOrder);
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("广告");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.GRAY);
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
