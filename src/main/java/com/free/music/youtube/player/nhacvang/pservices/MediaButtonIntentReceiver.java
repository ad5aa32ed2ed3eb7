/*
 * Turns media-button key presses into command Intents for MusicService. Most keys send their
 * command at once. The headset hook is counted in static state and decided later by
 * MediaButtonHandler, which calls back onMessageHandled. A partial wake lock is held while such a
 * decision is pending, so the delayed message can run with the screen off.
 */
package com.free.music.youtube.player.nhacvang.pservices;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

/**
 * Used to control headset playback.
 * Single press: pause/resume
 * Double press: next song
 * Triple press: previous song
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {

    /**
     * One static handler shared by all receiver instances, so taps delivered in separate
     * broadcasts add up to one sequence.
     */
    @SuppressLint("HandlerLeak")
    private static Handler handler = new MediaButtonHandler();
    /**
     * Created on first use and not reference counted, so repeated acquires need just one release.
     */
    private static PowerManager.WakeLock wakeLock;
    /**
     * Taps in the current sequence; lastPressTime holds the event time of the most recent tap.
     */
    private static int pressCount = 0;
    private static long lastPressTime = 0;

    /**
     * Starts MusicService with the command as its action; ContextCompat uses a foreground-service
     * start on Android O and later and a plain start before that.
     */
    static void sendCommand(Context context, String command) {
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction(command);
        ContextCompat.startForegroundService(context, intent);
    }

    public MediaButtonIntentReceiver() {
        super();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // An ordered broadcast is stopped only after a key was handled, so unhandled keys and
        // key-ups still reach later receivers.
        if (handleMediaKey(context, intent) && isOrderedBroadcast()) {
            abortBroadcast();
        }
    }

    static void onMessageHandled() {
        releaseWakeLockIfIdle();
    }

    /**
     * Returns true only for the first ACTION_DOWN of a known media key; key-ups, auto-repeats,
     * other keys or a missing KeyEvent return false and send nothing.
     */
    public static boolean handleMediaKey(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (keyEvent == null) return false;
            String command = null;
            int action;

            int keycode = keyEvent.getKeyCode();
            int repeatCount = keyEvent.getRepeatCount();
            action = keyEvent.getAction();
            long eventtime = keyEvent.getEventTime();
            switch (keycode) {
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    command = "com.free.music.youtube.player.nhacvang.mp3.mp3player.stop";
                    break;
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    command = "com.free.music.youtube.player.nhacvang.mp3.mp3player.togglepause";
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    command = "com.free.music.youtube.player.nhacvang.mp3.mp3player.skip";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    command = "com.free.music.youtube.player.nhacvang.mp3.mp3player.rewind";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    command = "com.free.music.youtube.player.nhacvang.mp3.mp3player.pause";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    command = "com.free.music.youtube.player.nhacvang.mp3.mp3player.play";
                    break;
            }
            if (command != null) {
                if (action == KeyEvent.ACTION_DOWN) {
                    if (repeatCount == 0) {
                        // For the headset hook the command picked above only marks the key as
                        // known; the handler chooses the real command from the tap count.
                        if (keycode == KeyEvent.KEYCODE_HEADSETHOOK) {
                            // Count single, double and triple taps.
                            if (eventtime - lastPressTime >= 600){
                                // A gap of 600 ms or more starts a new sequence: taps at 0 and 400
                                // ms give a count of 2, and a third tap at 1100 ms resets it to 1.
                                pressCount = 0;
                            }
                            pressCount++;
                            lastPressTime = eventtime;
                            // Dropping the pending message means only the latest count is acted
                            // on; the tap at 400 ms replaces the count-1 message queued at 0 ms.
                            handler.removeMessages(2);
                            Message msg = handler.obtainMessage(2, pressCount, 0, context);
                            // Counts below 3 wait 600 ms for another tap; a third tap is sent with
                            // no delay.
                            scheduleMessage(context, msg, pressCount >= 3 ? 0 : 600);
                            // After three taps a fourth quick tap starts a fresh sequence at 1.
                            if (pressCount >= 3) {
                                pressCount = 0;
                            }
                        } else {
                            // Handle all other keys immediately.
                            sendCommand(context, command);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void releaseWakeLockIfIdle() {
        // The lock is released only when no tap message is pending; a message queued by a later
        // tap keeps it held.
        if (!handler.hasMessages(2)) {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    private static void scheduleMessage(Context context, Message msg, long timeout) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Phonograph headset button");
            wakeLock.setReferenceCounted(false);
        }
        // The 10 s timeout releases the lock even if the handler never runs; the longest scheduled
        // wait is 600 ms.
        wakeLock.acquire(10000);
        handler.sendMessageDelayed(msg, timeout);
    }
}
