/*
 * Static helpers that keep at most one lock-screen broadcast receiver registered and start or stop
 * the lock-screen service. The receiver lives in a shared static field, so register and unregister
 * must be given the same context. Each start first stops any running instance of the service.
 */
package com.free.music.youtube.player.nhacvang.ui.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.ContextCompat;

import com.utility.DebugLog;
import com.utility.UtilsLib;

public class LockScreenManager {

  /**
   * Null whenever no receiver is registered; register replaces it and unregister clears it.
   */
  private static LockScreenReceiver lockScreenReceiver;

  /**
   * Register lock screen receiver
   */
  public static void registerLockScreenReceiver(Context context) {
    // Dropping any earlier receiver first keeps a second call from leaving two receivers getting
    // the same screen events.
    unregisterLockScreenReceiver(context);
    try {
      IntentFilter lockScreenReceiverFilter = new IntentFilter();
      lockScreenReceiverFilter.addAction(Intent.ACTION_SCREEN_OFF);
      lockScreenReceiverFilter.addAction(Intent.ACTION_SCREEN_ON);
      lockScreenReceiverFilter.addAction(Intent.ACTION_USER_PRESENT);
      lockScreenReceiverFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
      lockScreenReceiverFilter.setPriority(989);
      lockScreenReceiver = new LockScreenReceiver();
      context.registerReceiver(lockScreenReceiver, lockScreenReceiverFilter);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Unregister lock screen receiver
   */
  public static void unregisterLockScreenReceiver(Context context) {
    try {
      if (lockScreenReceiver != null) {
        LockScreenReceiver receiver = lockScreenReceiver;
        // Cleared before unregistering, so even if unregisterReceiver throws (for example, on a
        // different context than the one that registered) the field keeps no stale receiver.
        lockScreenReceiver = null;
        context.unregisterReceiver(receiver);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Start LockScreenService
   */
  public static void startLockScreenService(Context context) {
    stopLockScreenService(context);
    ContextCompat.startForegroundService(context, new Intent(context, LockScreenService.class));
  }

  /**
   * Stop LockScreenService
   */
  public static void stopLockScreenService(Context context) {
    try {
      if (UtilsLib.isServiceRunning(context, LockScreenService.class)) {
        Intent intent = new Intent(context, LockScreenService.class);
        context.stopService(intent);
      }
    } catch (Exception e) {
      DebugLog.loge(e);
    }
  }
}
