/*
 * Names the actions that the menu click listeners pass, with their item, to handleAction.
 */
package com.free.music.youtube.player.nhacvang.menu;

public enum SongMenuAction {
  PLAY,PLAY_NEXT,SHUFFLE_ALL,ADD_TO_QUEUE,ADD_TO_PLAY_LIST,ADD_TO_FAVORITES,RENAME,EXCLUDE,SHARE,DELETE,
  SMARTSHARE
}
