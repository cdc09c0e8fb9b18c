/*
 * Binds a Source to a row whose button shows the source's name. Tapping the row tries to open
 * source.link in any app that handles an ACTION_VIEW intent, and falls back to Utils.copy plus a
 * toast when starting that activity throws. onCreateViewHolder inflates the row and passes it to
 * XunLeiViewHolder, which finds the text view that onBindViewHolder fills.
 */
package com.dorrelix.video.free.binder.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorrelix.video.free.bean.Source;
import com.dorrelix.video.free.util.Utils;
import com.jakewharton.rxbinding2.view.RxView;
import com.zhongqi.fvideo.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import me.drakeet.multitype.ItemViewBinder;

public class XunLeiViewBinder extends ItemViewBinder<Source, XunLeiViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull XunLeiViewHolder holder, @NonNull final Source source) {
        final Context context = holder.itemView.getContext();
        holder.sourceBtn.setText(source.name);

        // throttleFirst acts only on the first tap in any one-second window, so taps at 0 ms and
        // 300 ms start one activity, not two.
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) {
                        Uri uri = Uri.parse(source.link);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The context comes from the item view rather than a known activity, and
                        // NEW_TASK lets startActivity run from a non-activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // No app can open the link: copy it to the clipboard instead
                            e.printStackTrace();
                            Utils.copy(source.link, context);
                            Toast.makeText(context, R.string.copy, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @NonNull
    @Override
    protected XunLeiViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View xunleiView = inflater.inflate(R.layout.video_more, parent, false);
        return new XunLeiViewHolder(this, xunleiView);
    }
}
