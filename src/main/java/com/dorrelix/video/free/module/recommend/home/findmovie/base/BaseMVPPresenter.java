/*
 * Base for presenters that hold the activity and the view. It collects subscriptions so they can
 * all be ended together when onViewDestroy runs.
 */
package com.dorrelix.video.free.module.recommend.home.findmovie.base;

import android.app.Activity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseMVPPresenter<V> implements ICorePresenter {

    protected V mView;
    protected Activity mActivity;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public BaseMVPPresenter(Activity activity, V view) {
        mActivity = activity;
        mView = view;
    }

    /**
     * 请求在界面销毁时取消
     */
    protected void addSubscribeUntilDestroy(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onViewDestroy() {
        // clear disposes every subscription added so far but keeps the container usable for later
        // ones.
        mDisposables.clear();
    }

    @Override
    public void onViewStop() {
    }
}
