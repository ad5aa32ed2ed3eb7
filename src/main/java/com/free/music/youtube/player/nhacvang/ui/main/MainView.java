/*
 * Marker contract for the main screen that adds nothing to BaseView.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import com.free.music.youtube.player.nhacvang.ui.base.BaseView;

public interface MainView extends BaseView {
}
