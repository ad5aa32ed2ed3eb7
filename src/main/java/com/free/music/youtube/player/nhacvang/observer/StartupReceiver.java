/*
 * On any broadcast it receives, asks ObserverService to start, then opens BindServiceActivity in a
 * new task; a failed launch is logged, not thrown.
 */
package com.free.music.youtube.player.nhacvang.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.free.music.youtube.player.nhacvang.ui.custom.BindServiceActivity;
import com.utility.DebugLog;

public class StartupReceiver extends BroadcastReceiver {

	public StartupReceiver() {
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ObserverService.start(context);
		try {
			Intent tmp = new Intent(context,BindServiceActivity.class);
			// NEW_TASK is required to start an activity from a receiver's non-activity context.
			tmp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(tmp);
		}catch (Exception e){
			DebugLog.loge(e);
		}
	}
}
