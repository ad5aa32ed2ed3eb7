/*
 * Empty root interface that Presenter's type parameter must extend.
 */
package com.free.music.youtube.player.nhacvang.ui.base;

public interface MvpView {
}
