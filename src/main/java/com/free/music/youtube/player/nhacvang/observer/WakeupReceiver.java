/*
 * Logs, then asks ObserverService to start on every broadcast it receives; on Android O and later
 * that call does nothing.
 */
package com.free.music.youtube.player.nhacvang.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.utility.DebugLog;

public class WakeupReceiver extends BroadcastReceiver {

	public WakeupReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.loge("Wake up device");
		ObserverService.start(context);
	}
}
