package com.free.music.youtube.player.nhacvang.pservices;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.utility.DebugLog;

/**
 * Receives the in-app widget refresh broadcast and forwards it to the matching widget provider
 * held by the service.
 */
class WidgetUpdateReceiver extends BroadcastReceiver {
    final MusicService service;

    WidgetUpdateReceiver(MusicService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Refreshes only the widget type named in the broadcast
        String cmd = intent.getStringExtra("com.free.music.youtube.player.nhacvang.mp3.mp3playerapp_widget_name");
        DebugLog.loge("command: " + cmd);
        if ("app_widget_4x1_classic".equals(cmd)) {
            // Skips the update when no widget of this type is placed, so no views are built for
            // nothing.
            if(service.appWidget4x1Classic.hasInstances(context)) {
                // The ids may be null if the sender left out the extra; performUpdate receives
                // them as given.
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                service.appWidget4x1Classic.performUpdate(service, appWidgetIds);
            }
        } else if ("app_widget_small_4x2".equals(cmd)) {
            if(service.appWidget4x2.hasInstances(context)){
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                service.appWidget4x2.performUpdate(service, appWidgetIds);
            }
        } else if ("app_widget_big_4x5".equals(cmd)) {
            if(service.appWidget4x5.hasInstances(context)){
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                service.appWidget4x5.performUpdate(service, appWidgetIds);
            }
        } else if ("app_widget_4x1_card".equals(cmd)) {
            if(service.appWidget4x1Card.hasInstances(context)){
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                service.appWidget4x1Card.performUpdate(service, appWidgetIds);
            }
        } else if ("app_widget_5x5".equals(cmd)) {
            if(service.appWidget5x5.hasInstances(context)){
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                service.appWidget5x5.performUpdate(service, appWidgetIds);
            }
        } else if ("app_widget_5x2".equals(cmd)) {
            if(service.appWidget5x2.hasInstances(context)){
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                service.appWidget5x2.performUpdate(service, appWidgetIds);
            }
        } else if ("app_widget_5x1_classic".equals(cmd)) {
            if(service.appWidget5x1.hasInstances(context)){
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                service.appWidget5x1.performUpdate(service, appWidgetIds);
            }
        }
    }
}
