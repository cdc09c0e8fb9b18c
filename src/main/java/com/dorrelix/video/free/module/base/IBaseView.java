/*
 * Contract a screen fulfils for its presenter: loading and error states, presenter injection, and
 * an Rx lifecycle binding.
 */
package com.dorrelix.video.free.module.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IBaseView<T> {

    public void onShowLoading();

    public void onHideLoading();

    public void onShowNetError();

    public void setPresenter(T presenter);
    
    <T> LifecycleTransformer<T> bindToLife();
}
