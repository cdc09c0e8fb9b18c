/*
 * Loads remote images into ImageViews through Glide. Overloads add crossfade, center crop,
 * placeholder and error images, a request listener, a blur or rounded corners. Two overloads show
 * a given resource instead of loading when no-photo mode is on and the connection is mobile.
 * Several methods prepend "http:" to URLs that lack "http", so protocol-relative links load.
 */
package com.dorrelix.video.free.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.socks.library.KLog;
import com.zhongqi.fvideo.R;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {


    public static void loadCenterCrop(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).crossFade().centerCrop().into(imageView);
    }

    public static void loadCenterCrop(Context context, String url, ImageView imageView, int defaultImage) {
        KLog.d("url:" + url);

        // The fetch is skipped only when both conditions hold. On Wi-Fi, or with no-photo mode
        // off, the image is always loaded.
        if (SettingUtil.getInstance().getIsNoPhotoMode() && NetWorkUtil.isMobileConnected(context)) {
            imageView.setImageResource(defaultImage);
        } else {
            if(!url.contains("http")){
                url = "http:" + url;
            }
            // defaultImage is used only in the no-photo case. Both the placeholder and the error
            // image are the movie holder.
            Glide.with(context).load(url).crossFade().centerCrop().placeholder(R.mipmap.movie_item_img_holder).error(R.mipmap.movie_item_img_holder).into(imageView);
        }
    }

    public static void loadCenterCrop(Context context, String url, ImageView imageView, int defaultImage, int errorImg) {
        if (SettingUtil.getInstance().getIsNoPhotoMode() && NetWorkUtil.isMobileConnected(context)) {
            imageView.setImageResource(defaultImage);
        } else {
            // This overload neither adds a scheme nor sets a placeholder, so the url must already
            // be complete.
            Glide.with(context).load(url).crossFade().centerCrop().error(errorImg).into(imageView);
        }
    }

    public static void loadCenterCrop(Context context, String url, ImageView imageView, RequestListener requestListener) {
        Glide.with(context)
                .load(url)
                .crossFade()
                .centerCrop()
                .listener(requestListener)
                .into(imageView);
    }

    public static void loadMovieTopImg(ImageView img, String url){
        KLog.d("url:"+url);
        if(!url.contains("http")){
            url = "http:" + url;
        }
        // No crop is applied, so the view's own scale type decides the fit. The crossfade lasts
        // 500 ms.
        Glide.with(img.getContext()).load(url).crossFade(500).into(img);
    }

    /**
     * 电影页面头部背景
     *
     * @param url
     * @param imageView
     */
    public static void setImgHeaderBg(String url, ImageView imageView, Context context) {
        KLog.d("url:"+url);
        // A null or empty url leaves the view unchanged, with no error image set.
        if (!TextUtils.isEmpty(url)) {
            if(!url.contains("http")){
                url = "http:" + url;
            }
            // The blur uses radius 12 and sampling 5. The error image is shown unblurred in place
            // of a failed load.
            Glide.with(context).load(url).error(R.mipmap.stackblur_default).bitmapTransform(new BlurTransformation(context, 12, 5)).into(imageView);
        }
    }

    /**
     * 电影页面电影海报
     */
    public static void setImgRoundedCorners(String url, ImageView imageView, Context context) {
        KLog.d("url:"+url);
        if (!TextUtils.isEmpty(url)) {
            if(!url.contains("http")){
                url = "http:" + url;
            }
            // The corner radius of 5 dp and the margin of 2 dp are passed through
            // DisplayUtil.dip2px before building the transformation.
            Glide.with(context).load(url).error(R.mipmap.movie_item_img_holder).centerCrop().bitmapTransform(new RoundedCornersTransformation(context, DisplayUtil.dip2px(context, 5), DisplayUtil.dip2px(context, 2))).into(imageView);
        }
    }

}
