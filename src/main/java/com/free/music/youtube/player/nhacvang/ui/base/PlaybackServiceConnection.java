/*
 * Forwards service connect and disconnect callbacks to a PlaybackActivity and drops the component
 * name and binder. PlaybackActivity.onCreate passes it to MusicPlayerRemote.bindToService, so
 * these calls drive receiver registration and the listener callbacks.
 */
package com.free.music.youtube.player.nhacvang.ui.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class PlaybackServiceConnection implements ServiceConnection {
    final PlaybackActivity playbackActivity;

    PlaybackServiceConnection(PlaybackActivity playbackActivity) {
        this.playbackActivity = playbackActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        playbackActivity.onServiceConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        playbackActivity.onServiceDisconnected();
    }
}
