/*
 * Receives the hosting view's stop and destroy events, which BaseMVPActivity forwards.
 */
package com.dorrelix.video.free.module.recommend.home.findmovie.base;

public interface ICorePresenter{
    void onViewDestroy();
    void onViewStop();
}
