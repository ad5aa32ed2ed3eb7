/*
 * Routes widget refresh broadcasts to the music service's widget objects. onReceive reads the
 * widget-name extra and compares it with seven fixed names. For a match, it asks the service's
 * matching widget field whether it has widgets, and only then calls that field's pushUpdate with
 * the service and the ids the intent carries. The names are the same strings the
 * Act_*_DialogBlurActivity classes put into their custom update broadcast.
 */
package com.free.music.youtube.player.nhacvang.pservices;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.utility.DebugLog;

class WidgetUpdateReceiver extends BroadcastReceiver {
    /**
     * Every branch reads its widget field from this service, and the service is also the first
     * argument of each pushUpdate call.
     */
    final MusicService service;

    WidgetUpdateReceiver(MusicService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Refreshes only the widget type named in the broadcast
        String cmd = intent.getStringExtra("com.free.music.youtube.player.nhacvang.mp3.mp3playerapp_widget_name");
        // A broadcast without the name extra logs the word null here and then matches no branch.
        DebugLog.loge("command: " + cmd);
        // Calling equals on the literal keeps a null cmd from throwing; a missing or unrecognised
        // name falls through every branch and nothing is updated.
        if ("app_widget_4x1_classic".equals(cmd)) {
            // pushUpdate runs only when hasWidgets(context) returns true; otherwise the ids in the
            // intent are never read.
            if(service.appWidget4x1Classic.hasWidgets(context)) {
                // The ids may be null if the sender left out the extra; pushUpdate receives
                // them as given.
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                service.appWidget4x1Classic.pushUpdate(service, appWidgetIds);
            }
        } else if ("app_widget_small_4x2".equals(cmd)) {
            if(service.appWidget4x2.hasWidgets(context)){
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                service.appWidget4x2.pushUpdate(service, appWidgetIds);
            }
        } else if ("app_widget_big_4x5".equals(cmd)) {
            if(service.appWidget4x5.hasWidgets(context)){
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                service.appWidget4x5.pushUpdate(service, appWidgetIds);
            }
        } else if ("app_widget_4x1_card".equals(cmd)) {
            if(service.appWidget4x1Card.hasWidgets(context)){
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                service.appWidget4x1Card.pushUpdate(service, appWidgetIds);
            }
        } else if ("app_widget_5x5".equals(cmd)) {
            if(service.appWidget5x5.hasWidgets(context)){
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                service.appWidget5x5.pushUpdate(service, appWidgetIds);
            }
        } else if ("app_widget_5x2".equals(cmd)) {
            if(service.appWidget5x2.hasWidgets(context)){
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                service.appWidget5x2.pushUpdate(service, appWidgetIds);
            }
        } else if ("app_widget_5x1_classic".equals(cmd)) {
            if(service.appWidget5x1.hasWidgets(context)){
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                service.appWidget5x1.pushUpdate(service, appWidgetIds);
            }
        }
    }
}
