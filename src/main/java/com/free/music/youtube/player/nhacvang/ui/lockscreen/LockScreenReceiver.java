/*
 * Starts the lock-screen service through LockScreenManager on screen-off broadcasts when the
 * playback remote reports a non-empty queue.
 */
package com.free.music.youtube.player.nhacvang.ui.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;

/**
 * Shows the lock-screen player when the screen goes off with something queued; the other
 * registered screen actions need no work.
 */
public class LockScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is tested first, so the queue is read only on screen off.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && !MusicPlayerRemote.getPlayingQueue().isEmpty()) {
            LockScreenManager.startLockScreenService(context);
        }
    }
}
