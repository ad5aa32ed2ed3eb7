/*
 * Empty interface that types a presenter by its MvpView; BasePresenter implements it.
 */
package com.free.music.youtube.player.nhacvang.ui.base;

public interface Presenter<V extends MvpView> {
}
