/*
 * Shows a loading footer whose spinner is recoloured on every bind to the color from SettingUtil.
 * A color change therefore takes effect the next time the footer is bound.
 */
package com.dorrelix.video.free.binder.home;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dorrelix.video.free.bean.LoadingBean;
import com.dorrelix.video.free.util.SettingUtil;
import com.zhongqi.fvideo.R;

import me.drakeet.multitype.ItemViewBinder;

public class LoadingViewBinder extends ItemViewBinder<LoadingBean, LoadingViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_loading, parent, false);


        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LoadingBean item) {
        // The color is read on each bind rather than cached in the holder.
        int color = SettingUtil.getInstance().getColor();
        final Drawable drawable;
        // Before Lollipop, the indeterminate drawable is wrapped with DrawableCompat so the tint
        // can be applied, then unwrapped and set back on the bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = DrawableCompat.wrap(holder.progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(drawable, color);
            holder.progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(drawable));
        } else {
            // From Lollipop on, a SRC_IN color filter keeps the drawable's shape and alpha but
            // paints it in the chosen color.
            holder.progressBar.getIndeterminateDrawable()
                    .setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        ViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_footer);
        }
    }
}
