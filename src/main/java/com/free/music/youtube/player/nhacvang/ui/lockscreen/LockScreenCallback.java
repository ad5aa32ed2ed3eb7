/*
 * Declares a single callback, onDismiss, for reporting a dismissal.
 */
package com.free.music.youtube.player.nhacvang.ui.lockscreen;

public interface LockScreenCallback {
  void onDismiss();
}
