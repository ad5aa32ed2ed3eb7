/*
 * Holds one view reference from attachView until detachView; getView returns null outside that
 * window.
 */
package com.free.music.youtube.player.nhacvang.ui.base;

public class BasePresenter<V extends MvpView> implements Presenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return this.view;
    }

    public void detachView() {
        this.view = null;
    }
}
