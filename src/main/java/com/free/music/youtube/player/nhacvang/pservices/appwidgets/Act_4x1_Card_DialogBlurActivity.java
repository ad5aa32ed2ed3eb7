/*
 * Gives the 4x1 card widget's blur dialog its sizes and layout, and refreshes widgets 50 ms after
 * the service is ready. The delayed task first sends the app's custom update broadcast carrying
 * the name app_widget_4x1_card and this dialog's appWidgetId, which WidgetUpdateReceiver routes to
 * the service's appWidget4x1Card. It then sends the standard update action straight to
 * AppWidget_4x1_Card with every id that provider currently has.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.utility.DebugLog;

public class Act_4x1_Card_DialogBlurActivity extends DialogBlurActivity {
    @Override
    protected int[] getSizes() {
        // Entries 0 and 1 become the width and height, 350 by 80, of the background bitmap that
        // BlurSeekBarListener redraws.
        return new int[]{350,80,4};
    }

    @Override
    protected void onServiceReady() {
        new Handler().postDelayed(() -> {
            try {
                Intent intent = new Intent("com.free.music.youtube.player.nhacvang.mp3.mp3player.appwidgetupdate");
                intent.putExtra("com.free.music.youtube.player.nhacvang.mp3.mp3playerapp_widget_name", "app_widget_4x1_card");

                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
                intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                context.sendBroadcast(intent);
                Intent updateIntent = new Intent(context, AppWidget_4x1_Card.class);
                updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, AppWidget_4x1_Card.class));
                // If this provider has no placed widgets, the second broadcast is not sent.
                if (ids != null && ids.length > 0) {
                    updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                    context.sendBroadcast(updateIntent);
                }
            } catch (Exception e) {
                DebugLog.loge(e);
            }
        }, 50);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_widget_card;
    }
}
