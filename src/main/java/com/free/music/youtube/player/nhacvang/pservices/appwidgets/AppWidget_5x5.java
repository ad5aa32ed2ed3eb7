/*
 * Builds and refreshes the 5x5 music widget, which adds a queue position label and a subtitle from
 * buildSubtitle to the controls the 5x2 widget shows. pushUpdate renders immediately through
 * updateViews and then swaps any pending refresh for a Huge5x5RefreshRunnable posted one second
 * later. updateViews chooses between the no-song message and the control panel from the song
 * stored in AppPreferences. It then hands one RemoteViews to the base class for all the given ids.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.Target;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.base.AppWidgetBase;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.utility.DebugLog;

public class AppWidget_5x5 extends AppWidgetBase {

    private static AppWidget_5x5 instance;

    /**
     * Lazily creates the single shared instance under the class lock.
     */
    public static synchronized AppWidget_5x5 getInstance() {
        if (instance == null) instance = new AppWidget_5x5();
        return instance;
    }

    @Override
    protected int[] getDimensions() {
        return new int[]{350, 550, 4};
    }

    /**
     * Each call builds a new RemoteViews of the 5x5 layout, with click intents bound first.
     */
    final void updateViews(MusicService service, int[] appWidgetIds) {
        final RemoteViews views = new RemoteViews(service.getPackageName(), getLayoutId(service));

        bindClickIntents(service, views);

        final boolean isPlaying = service.isPlaying();
        Song song = AppPreferences.getCurrentSong(service);
        if (song.cursorId != -1) {
            views.setViewVisibility(R.id.msg_no_selected_song, View.GONE);
            views.setViewVisibility(R.id.rl_control_music, View.VISIBLE);
            // Here empty title and artist hide the two text views themselves, and the queue label,
            // progress, shuffle and repeat are then left unset.
            if (TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName)) {
                views.setViewVisibility(com.utility.R.id.title, View.GONE);
                views.setViewVisibility(com.utility.R.id.text, View.GONE);
            } else {
                views.setViewVisibility(com.utility.R.id.title, View.VISIBLE);
                views.setViewVisibility(com.utility.R.id.text, View.VISIBLE);
                views.setTextViewText(com.utility.R.id.title, song.title);
                // Queue position is zero-based, and the int addition happens before the string
                // join: position 2 in a queue of 10 shows "3/10".
                views.setTextViewText(R.id.position, service.getQueuePosition() + 1 + "/" + service.getPlayingQueue().size());
                views.setTextViewText(com.utility.R.id.text, buildSubtitle(song));

                // Progress is a percentage of the song's stored duration on a bar with max 100,
                // not of service.getDuration().
                views.setProgressBar(R.id.pb_playing_song,
                        100,
                        AppUtils.percentage(service.getCurrentPosition(), song.duration),
                        false);

                if (service.getShuffleMode() == 1) {
                    views.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_widget_active);
                } else {
                    views.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_widget);
                }

                // Set Repeat Mode.
                int repeatType = service.getRepeatMode();
                // Repeat values other than these three constants set no icon.
                if (repeatType == MusicService.REPEAT_MODE_NONE) {
                    views.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeat_widget);
                } else if (repeatType == MusicService.REPEAT_MODE_ALL) {
                    views.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeatall_widget_active);
                } else if (repeatType == MusicService.REPEAT_MODE_THIS) {
                    views.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeatone_widget_active);
                }
            }

            // Set correct drawable for pause state
            views.setImageViewResource(R.id.button_toggle_play_pause,
                    isPlaying ? R.drawable.ic_pause_widget : R.drawable.ic_play_widget_active);

            views.setImageViewResource(R.id.button_next, R.drawable.ic_next_widget);
            views.setImageViewResource(R.id.button_prev, R.drawable.ic_previous_widget);

            // Both branches finish by pushing the same views to every id given.
            updateAllWidgetViews(service, views, appWidgetIds);
        } else {
            views.setViewVisibility(R.id.msg_no_selected_song, View.VISIBLE);
            views.setViewVisibility(R.id.rl_control_music, View.GONE);
            updateAllWidgetViews(service, views, appWidgetIds);
        }
    }

    /**
     * Bound to the Looper of the constructing thread; pushUpdate recreates it only if it has been
     * set to null.
     */
    Handler handler = new Handler();
    private Runnable refreshTask = null;

    @Override
    public void pushUpdate(MusicService service, int[] appWidgetIds) {
        DebugLog.loge("app_widget_5x5");
        // Without a service nothing is rendered, and any pending refresh is left as it is.
        if (service == null) {
            return;
        }
        this.appWidgetIds = appWidgetIds;
        if (handler == null) {
            handler = new Handler();
        }
        updateViews(service, appWidgetIds);

        // Cancelling first keeps a single refresh task queued, however often updates are pushed.
        handler.removeCallbacks(refreshTask);
        refreshTask = new Huge5x5RefreshRunnable(this, service, appWidgetIds);
        handler.postDelayed(refreshTask, 1000);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.app_widget_5x5;
    }

    @Override
    public String getWidgetName() {
        return "app_widget_5x5";
    }

    @Override
    public int getRowCount() {
        return 5;
    }

    Target<Bitmap> coverTarget;
}
