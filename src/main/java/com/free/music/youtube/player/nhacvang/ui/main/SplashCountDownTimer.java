/*
 * Times the splash wait. Each tick shows the splash ad as soon as the activity reports an
 * interstitial ready, cancelling the timer so that finish is not reached. Otherwise it hides the
 * splash layout once elapsed time reaches the threshold. When the countdown ends, the splash ad is
 * shown regardless.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.os.CountDownTimer;
import android.view.View;

class SplashCountDownTimer extends CountDownTimer {

    final MainActivity activity;
    final long totalMillis;
    final long thresholdMillis;

    SplashCountDownTimer(MainActivity activity, long millisInFuture, long countDownInterval,
                         long totalMillis, long thresholdMillis) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.totalMillis = totalMillis;
        this.thresholdMillis = thresholdMillis;
    }

    @Override
    public void onFinish() {
        activity.showSplashAd();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed time is totalMillis minus millisUntilFinished. With a total of 5000 ms, a
        // threshold of 3000 ms and 1800 ms remaining, elapsed is 3200, so the splash hides.
        if (activity.isInterstitialReady()) {
            activity.splashTimer.cancel();
            activity.showSplashAd();
        } else if (totalMillis - millisUntilFinished >= thresholdMillis) {
            // Hide the splash once the elapsed time passes the threshold
            activity.rlSplash.setVisibility(View.GONE);
        }
    }
}
