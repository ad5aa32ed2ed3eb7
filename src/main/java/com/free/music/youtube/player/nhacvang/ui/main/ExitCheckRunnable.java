/*
 * Polls every 100 ms through the activity's handler until the rate helper's flag is set. Once it
 * is set, it clears the flag, drops the exit-confirm callback and the handler, and finishes the
 * activity.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import com.free.lib.RateHelper;

class ExitCheckRunnable implements Runnable {

    final MainActivity activity;

    ExitCheckRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (RateHelper.getRateEnabled()) {
            RateHelper.setRateEnabled(false);
            activity.handler.removeCallbacks(activity.exitConfirmRunnable);
            activity.exitConfirmRunnable = null;
            // The handler is nulled only after its last use here, so no further repost can happen
            // once the activity is finishing.
            activity.handler = null;
            activity.finish();
        } else {
            activity.handler.postDelayed(this, 100L);
        }
    }
}
