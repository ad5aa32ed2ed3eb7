/*
 * Callback through which the presenter hands the wallpaper drawable ids to the screen.
 */
package com.free.music.youtube.player.nhacvang.ui.wallpaper;

import com.free.music.youtube.player.nhacvang.ui.base.BaseView;

import java.util.List;

public interface WallpaperView extends BaseView {
    void showWallpapers(List<Integer> drawables);
}
