/*
 * Empty interface joining BaseFragment to the MvpView hierarchy.
 */
package com.free.music.youtube.player.nhacvang.ui.base;

public interface BaseView extends MvpView {
}
