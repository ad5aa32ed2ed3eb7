/*
 * When run, sets the activity's rlNetworkAvailable layout to GONE, which hides it and frees its
 * layout space.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.view.View;

class HideNetworkBannerRunnable implements Runnable {
  final MainActivity activity;

  HideNetworkBannerRunnable(final MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.rlNetworkAvailable.setVisibility(View.GONE);
  }
}
