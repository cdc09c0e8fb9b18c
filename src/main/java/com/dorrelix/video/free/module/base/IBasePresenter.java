/*
 * Presenter contract for reloading data or reporting a network error.
 */
package com.dorrelix.video.free.module.base;

public interface IBasePresenter {
  void doRefresh();

  void doShowNetError();
}
