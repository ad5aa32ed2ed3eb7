/*
 * Runs the delayed headset-hook decision. A message with what 2 carries the tap count in arg1 and
 * the Context in obj, and counts 1, 2 and 3 become toggle-pause, skip and rewind.
 */
package com.free.music.youtube.player.nhacvang.pservices;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class MediaButtonHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            String command = null;
            switch (msg.arg1) {
                case 1:
                    command = "com.free.music.youtube.player.nhacvang.mp3.mp3player.togglepause";
                    break;

                case 2:
                    command = "com.free.music.youtube.player.nhacvang.mp3.mp3player.skip";
                    break;

                case 3:
                    command = "com.free.music.youtube.player.nhacvang.mp3.mp3player.rewind";
                    break;
            }
            if (command != null) {
                MediaButtonIntentReceiver.sendCommand((Context) msg.obj, command);
            }
        }
        // Called for every message, so the receiver can drop its wake lock once no tap message is
        // pending.
        MediaButtonIntentReceiver.onMessageHandled();
    }
}
