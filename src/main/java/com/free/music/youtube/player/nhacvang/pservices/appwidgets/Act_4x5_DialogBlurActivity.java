/*
 * Gives the big 4x5 widget's blur dialog its sizes and layout, and refreshes widgets 50 ms after
 * the service is ready. The task first broadcasts the app's custom update named app_widget_big_4x5
 * with this dialog's appWidgetId, which WidgetUpdateReceiver passes to the service's appWidget4x5.
 * It then sends the standard update action to AppWidget_4x5 with all its current ids.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.utility.DebugLog;

public class Act_4x5_DialogBlurActivity extends DialogBlurActivity {
    @Override
    protected int[] getSizes() {
        // 250 by 350 is the width and height BlurSeekBarListener uses when it re-renders the
        // background.
        return new int[]{250,350,4};
    }

    @Override
    protected void onServiceReady() {
        new Handler().postDelayed(() -> {
            try {
                Intent intent = new Intent("com.free.music.youtube.player.nhacvang.mp3.mp3player.appwidgetupdate");
                intent.putExtra("com.free.music.youtube.player.nhacvang.mp3.mp3playerapp_widget_name", "app_widget_big_4x5");

                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
                intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                context.sendBroadcast(intent);
                Intent updateIntent = new Intent(context, AppWidget_4x5.class);
                updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, AppWidget_4x5.class));
                if (ids != null && ids.length > 0) {
                    updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                    context.sendBroadcast(updateIntent);
                }
            } catch (Exception e) {
                // An exception is only logged, and the steps after the failing call are skipped;
                // for example, a failure in the first sendBroadcast means no standard update is
                // sent.
                DebugLog.loge(e);
            }
        }, 50);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_widget_big;
    }
}
