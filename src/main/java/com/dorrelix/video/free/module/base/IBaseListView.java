package com.dorrelix.video.free.module.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Extends the base view contract for list screens, adding a way to set an adapter and to show that
 * no more items exist.
 */
public interface IBaseListView<T> extends IBaseView<T> {
  void onSetAdapter(Object adapter);

  void onShowLoading();

  void onHideLoading();

  void onShowNoMore();

  void onShowNetError();

  void setPresenter(T presenter);

  <T> LifecycleTransformer<T> bindToLife();
}
