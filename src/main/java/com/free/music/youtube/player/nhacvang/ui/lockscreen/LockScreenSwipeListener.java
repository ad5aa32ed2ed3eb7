/*
 * Swipe callbacks for the lock screen: sliding right fades the service's main layout, a full open
 * dismisses through the service, and closing restores full opacity.
 */
package com.free.music.youtube.player.nhacvang.ui.lockscreen;

import com.daimajia.swipe.SwipeLayout;

class LockScreenSwipeListener implements SwipeLayout.SwipeListener {
  final LockScreenService service;

  LockScreenSwipeListener(LockScreenService service) {
    this.service = service;
  }

  @Override
  public void onStartOpen(SwipeLayout layout) {

  }

  @Override
  public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
    // fade the layout out while it is swiped to the right
    if (leftOffset > 0) {
      // Example: an offset of 100 gives (500 - 100) / 500 = 0.8 alpha, and 500 gives 0.
      service.mainLayout.setAlpha((500 - leftOffset) / 500.0f);
    }
  }

  @Override
  public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {}

  @Override
  public void onStartClose(SwipeLayout layout) {

  }

  @Override
  public void onOpen(SwipeLayout layout) {
    service.onDismiss();
  }

  @Override
  public void onClose(SwipeLayout layout) {
    service.mainLayout.setAlpha(1.0f);
  }
}
