/*
 * Click listener that drops any click within 1000 ms of the previous one and passes the rest to
 * onSafeClick.
 */
package com.free.music.youtube.player.nhacvang.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Chống click quá nhanh
 *
 */
public abstract class SafeClickListener implements View.OnClickListener {

    private long lastClickTime;

    @Override
    public final void onClick(View v) {

        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;

        // Updated even for dropped clicks. Example: taps at 0, 800 and 1600 ms each come 800 ms
        // after the last, so all but the first are dropped.
        lastClickTime = currentClickTime;

        if (elapsedTime <= 1000) {
            return;
        }

        onSafeClick(v);

    }

    public abstract void onSafeClick(View v);

}
