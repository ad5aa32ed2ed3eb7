/*
 * Binds to the music service and relays its broadcasts to registered PlaybackListeners. onCreate
 * binds through a PlaybackServiceConnection. Once that connects, onServiceConnected registers a
 * PlaybackReceiver for six MusicService actions, and the receiver turns each broadcast into the
 * matching callback here. Each callback loops over listeners and calls the same method on each of
 * them. receiverRegistered guards every register and unregister, which happen on connect, on
 * disconnect and in onDestroy.
 */
package com.free.music.youtube.player.nhacvang.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.pservices.PlaybackListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class PlaybackActivity extends BaseActivity implements PlaybackListener {
    /**
     * Listeners in insertion order. Nulls are never added, and a listener added twice gets each
     * event twice.
     */
    private final ArrayList<PlaybackListener> listeners = new ArrayList<>();
    /**
     * Token returned by bindToService, needed to unbind in onDestroy.
     */
    private MusicPlayerRemote.MusicServiceToken serviceToken;
    private PlaybackReceiver receiver;
    /**
     * True between registerReceiver and unregisterReceiver. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so every unregister checks
     * this flag first.
     */
    private boolean receiverRegistered;

    public void addListener(PlaybackListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlaybackListener listener) {
        if (listener != null) {
            // ArrayList.remove drops only the first occurrence, so a listener added twice needs
            // two removals.
            this.listeners.remove(listener);
        }
    }

    @Override
    public void onRepeatModeChanged() {
        for (PlaybackListener listener : this.listeners) {
            if (listener != null) {
                listener.onRepeatModeChanged();
            }
        }
    }

    @Override
    public void onServiceDisconnected() {
        // The receiver is released as soon as the service goes away; the next onServiceConnected
        // creates a new one.
        if (receiverRegistered) {
            unregisterReceiver(receiver);
            receiverRegistered = false;
        }

        for (PlaybackListener listener : this.listeners) {
            if (listener != null) {
                listener.onServiceDisconnected();
            }
        }
    }

    @Override
    public void onPlayingMetaChanged() {
        for (PlaybackListener listener : this.listeners) {
            if (listener != null) {
                listener.onPlayingMetaChanged();
            }
        }
    }

    @Override
    public void onShuffleModeChanged() {
        for (PlaybackListener listener : this.listeners) {
            if (listener != null) {
                listener.onShuffleModeChanged();
            }
        }
    }

    @Override
    public void onServiceConnected() {
        // The flag stops a reconnect from registering a second receiver, which would deliver every
        // broadcast twice.
        if (!receiverRegistered) {
            receiver = new PlaybackReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(MusicService.PLAY_STATE_CHANGED);
            filter.addAction(MusicService.SHUFFLE_MODE_CHANGED);
            filter.addAction(MusicService.REPEAT_MODE_CHANGED);
            filter.addAction(MusicService.META_CHANGED);
            filter.addAction(MusicService.QUEUE_CHANGED);
            filter.addAction(MusicService.MEDIA_STORE_CHANGED);
            // Registration happens only after the connection is made, so broadcasts sent before
            // the service connects are not received.
            registerReceiver(this.receiver, filter);
            receiverRegistered = true;
        }
        for (PlaybackListener listener : this.listeners) {
            if (listener != null) {
                listener.onServiceConnected();
            }
        }
    }

    @Override
    public void onPlayStateChanged() {
        for (PlaybackListener listener : this.listeners) {
            if (listener != null) {
                listener.onPlayStateChanged();
            }
        }
    }

    @Override
    public void onQueueChanged() {
        for (PlaybackListener listener : this.listeners) {
            if (listener != null) {
                listener.onQueueChanged();
            }
        }
    }

    @Override
    public void onMediaStoreChanged() {
        for (PlaybackListener listener : this.listeners) {
            if (listener != null) {
                listener.onMediaStoreChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding starts here; listener callbacks begin only after PlaybackServiceConnection
        // reports the connection.
        serviceToken = MusicPlayerRemote.bindToService(this, new PlaybackServiceConnection(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds first, then drops the receiver if onServiceDisconnected has not already done so.
        MusicPlayerRemote.unbindFromService(serviceToken);
        if (this.receiverRegistered) {
            unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    /**
     * Static, with a weak reference, so the receiver does not keep the activity alive; once the
     * activity is collected, broadcasts are ignored.
     */
    private static final class PlaybackReceiver extends BroadcastReceiver {

        private final WeakReference<PlaybackActivity> activityRef;

        public PlaybackReceiver(PlaybackActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            PlaybackActivity activity = activityRef.get();
            if (activity != null) {
                // Dispatch takes two steps: the action becomes a code from 0 to 5, then the code
                // picks the callback. An unknown action keeps -1 and matches no case. For example,
                // QUEUE_CHANGED gives 1 and calls onQueueChanged.
                int event = -1;
                switch (action) {
                    case MusicService.META_CHANGED:
                        event = 0;
                        break;
                    case MusicService.QUEUE_CHANGED:
                        event = 1;
                        break;
                    case MusicService.PLAY_STATE_CHANGED:
                        event = 2;
                        break;
                    case MusicService.REPEAT_MODE_CHANGED:
                        event = 3;
                        break;
                    case MusicService.SHUFFLE_MODE_CHANGED:
                        event = 4;
                        break;
                    case MusicService.MEDIA_STORE_CHANGED:
                        event = 5;
                        break;
                    default:
                        break;
                }

                switch(event) {
                    case 0:
                        activity.onPlayingMetaChanged();
                        break;
                    case 1:
                        activity.onQueueChanged();
                        break;
                    case 2:
                        activity.onPlayStateChanged();
                        break;
                    case 3:
                        activity.onRepeatModeChanged();
                        break;
                    case 4:
                        activity.onShuffleModeChanged();
                        break;
                    case 5:
                        activity.onMediaStoreChanged();
                }
            }

        }
    }
}
