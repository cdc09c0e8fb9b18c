/*
 * Renders an ad row in a multi-type list. The two banner ids are resolved once, when the binder is
 * built. Each newly inflated row starts a banner ad with them straight away, so binding an AdBean
 * later adds nothing to the row.
 */
package com.dorrelix.video.free.binder.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorrelix.video.free.InitApp;
import com.dorrelix.video.free.bean.AdBean;
import com.dorrelix.video.free.util.SPUtils;
import com.socks.library.KLog;
import com.zhongqi.fvideo.R;

import kr.docs.smartad.SmartAd;
import kr.docs.smartad.SmartAdBanner;

import me.drakeet.multitype.ItemViewBinder;

public class AdViewBinder extends ItemViewBinder<AdBean, AdViewBinder.ViewHolder> {

    final String adFAdBanner;
    final String adGAdBanner;

    /**
     * A stored id equal to the empty string falls back to the id in the string resources. Ids
     * saved after construction are not seen by this instance.
     */
    public AdViewBinder(){
        adFAdBanner = SPUtils.getFAdBanner().equals("") ? InitApp.AppContext.getString(R.string.AD_F_BANNER) : SPUtils.getFAdBanner();
        adGAdBanner = SPUtils.getGAdBanner().equals("") ? InitApp.AppContext.getString(R.string.AD_G_BANNER) : SPUtils.getGAdBanner();
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.ad_item, parent, false);
        SmartAdBanner adSmall = root.findViewById(R.id.adSmall);
        // The ad starts when the holder is created, not when it is bound, so a recycled row keeps
        // the ad it already shows.
        adSmall.showAd(1, SmartAd.randomAdOrder(), adGAdBanner, adFAdBanner);
        KLog.d("adGAdBanner:" + adGAdBanner + "\n adFAdBanner:" + adFAdBanner);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AdBean item) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout bannerLayout;

        ViewHolder(View itemView) {
            super(itemView);
            bannerLayout = itemView.findViewById(R.id.ll_banner);
        }
    }

}
