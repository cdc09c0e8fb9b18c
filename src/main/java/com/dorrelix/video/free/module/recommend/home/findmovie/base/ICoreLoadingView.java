/*
 * Lets a presenter switch a view between content, loading and error states.
 */
package com.dorrelix.video.free.module.recommend.home.findmovie.base;

public interface ICoreLoadingView {
    void showContent();
    void showLoading();
    void showError(String msg);
}
