/*
 * Binds a LoadingEndBean to a row with a single text view. Tapping that view calls
 * Utils.gotoBtDown with the key given to the constructor, so every row bound by one binder
 * instance passes the same key. The bean itself is never read.
 */
package com.dorrelix.video.free.binder.home.search;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrelix.video.free.bean.LoadingEndBean;
import com.dorrelix.video.free.util.Utils;
import com.jakewharton.rxbinding2.view.RxView;
import com.zhongqi.fvideo.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import me.drakeet.multitype.ItemViewBinder;

public class GetMoreViewBinder extends ItemViewBinder<LoadingEndBean, GetMoreViewHolder> {

    String key;

    public GetMoreViewBinder(String key) {
        this.key = key;
    }

    @Override
    protected void onBindViewHolder(@NonNull final GetMoreViewHolder holder, @NonNull LoadingEndBean getMoreBean) {
        // throttleFirst drops further taps within one second of the first, so a quick double tap
        // calls gotoBtDown only once.
        RxView.clicks(holder.getMoreTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) {
                        Utils.gotoBtDown(holder.itemView.getContext(), key);
                    }
                });
    }

    @NonNull
    @Override
    protected GetMoreViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View getMoreView = inflater.inflate(R.layout.item_get_bt, parent, false);
        return new GetMoreViewHolder(this, getMoreView);
    }
}
