/*
 * Renders the largest, five-row music widget, showing title, artist, queue position, elapsed and
 * total time, a progress bar, and shuffle and repeat icons. pushUpdate stores the widget ids and
 * calls updateViews, which builds one RemoteViews from the MusicService and pushes it to every id.
 * It then posts a refresh runnable one second later on the instance's Handler, first removing any
 * runnable still pending. No cover art is loaded here, and the layout is the same for every device
 * configuration.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.Target;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.base.AppWidgetBase;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.utility.DebugLog;

/**
 * The 4x5 app widget
 */
public class AppWidget_4x5 extends AppWidgetBase {
    /**
     * Holds the one instance that getInstance creates on first use.
     */
    private static AppWidget_4x5 instance;
    /**
     * Created in the constructor, so it is tied to the Looper of the thread that first calls
     * getInstance, and that thread needs one.
     */
    Handler handler;
    /**
     * Tracks the pending refresh, so that pushUpdate can cancel it before scheduling another.
     */
    private Runnable refreshRunnable;
    Target<Bitmap> artTarget;

    /**
     * Synchronized so that concurrent first calls still construct only one instance.
     */
    public static synchronized AppWidget_4x5 getInstance() {
        if (instance == null) {
            instance = new AppWidget_4x5();
        }
        return instance;
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.app_widget_big;
    }
    /**
     * Returns a new three-value array on each call.
     */
    @Override
    protected int[] getDimensions() {
        return new int[]{250, 350, 4};
    }
    public AppWidget_4x5(){
        handler = new Handler();
        refreshRunnable = null;
    }

    /**
     * Builds and pushes the views but does not store appWidgetIds; pushUpdate stores them before
     * calling this.
     */
    final void updateViews(MusicService service, final int[] appWidgetIds) {
        if (service == null) return;
        final RemoteViews mViews = new RemoteViews(service.getPackageName(), getLayoutId(service));
        bindClickIntents(service, mViews);

        boolean isPlaying = service.isPlaying();

        Song song = AppPreferences.getCurrentSong(service);
        // cursorId -1 means no song is selected, so only the placeholder message is shown.
        if (song.cursorId != -1) {
            mViews.setViewVisibility(R.id.msg_no_selected_song, View.GONE);
            mViews.setViewVisibility(R.id.rl_control_music, View.VISIBLE);
            // Hides title and text individually rather than a shared title block; both are hidden
            // only when title and artist are both empty.
            if (TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName)) {
                mViews.setViewVisibility(com.utility.R.id.title, View.GONE);
                mViews.setViewVisibility(com.utility.R.id.text, View.GONE);
            } else {
                mViews.setViewVisibility(com.utility.R.id.title, View.VISIBLE);
                mViews.setViewVisibility(com.utility.R.id.text, View.VISIBLE);
                mViews.setTextViewText(com.utility.R.id.title, song.title);
                // The int addition runs before string concatenation because + groups left to
                // right, so queue index 4 in a 10-song queue shows "5/10".
                mViews.setTextViewText(R.id.position, service.getQueuePosition() + 1 + "/" + service.getPlayingQueue().size());
                final String artistName = buildSubtitle(song);
                mViews.setTextViewText(com.utility.R.id.text, artistName);

                // The position is cast to long for formatting and for the percentage.
                final int pos = service.getCurrentPosition();
                mViews.setTextViewText(R.id.endTime, AppUtils.formatDuration(song.duration));
                mViews.setTextViewText(R.id.startTime, AppUtils.formatDuration((long) pos));
                // Unlike the 4x2 widget, both the end time and the percentage use song.duration;
                // the bar's maximum is 100.
                int id = AppUtils.percentage((long) pos, song.duration);
                mViews.setProgressBar(R.id.pb_playing_song, 100, id, false);

                // Only shuffle mode 1 shows the active icon; these icons update only when a title
                // or artist is present.
                if (service.getShuffleMode() == 1) {
                    mViews.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_widget_active);
                } else {
                    mViews.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_widget);
                }
                // Any repeat mode outside the three handled keeps the layout's default image.
                int repeatmode = service.getRepeatMode();
                if (repeatmode == MusicService.REPEAT_MODE_NONE) {
                    mViews.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeat_widget);
                } else if (repeatmode == MusicService.REPEAT_MODE_ALL) {
                    mViews.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeatall_widget_active);
                } else if (repeatmode == MusicService.REPEAT_MODE_THIS) {
                    mViews.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeatone_widget_active);
                }
            }
            mViews.setImageViewResource(R.id.button_toggle_play_pause, isPlaying ? R.drawable.ic_pause_widget : R.drawable.ic_play_widget_active);
            mViews.setImageViewResource(R.id.button_next, R.drawable.ic_next_widget);
            mViews.setImageViewResource(R.id.button_prev, R.drawable.ic_previous_widget);
            // Pushes to every id passed in, with no cover step following.
            updateAllWidgetViews(service, mViews, appWidgetIds);
        } else {
            mViews.setViewVisibility(R.id.msg_no_selected_song, View.VISIBLE);
            mViews.setViewVisibility(R.id.rl_control_music, View.GONE);
            updateAllWidgetViews(service, mViews, appWidgetIds);
        }
    }

    /**
     * Logs, stores the ids, renders through updateViews, then schedules a single delayed refresh.
     */
    @Override
    public void pushUpdate(final MusicService service, final int[] appWidgetIds) {
        DebugLog.loge("app_widget_big_4x5");
        if (service == null) {
            return;
        }
        this.appWidgetIds = appWidgetIds;
        // Recreates the Handler if the field was cleared after construction.
        if (handler == null) {
            handler = new Handler();
        }
        updateViews(service, appWidgetIds);
        // refresh the widget again after one second
        handler.removeCallbacks(refreshRunnable);
        // Removing the old runnable first means repeated pushUpdate calls keep at most one refresh
        // queued, and each call restarts the 1000 ms delay.
        refreshRunnable = new BigRefreshRunnable(this, service, appWidgetIds);
        handler.postDelayed(refreshRunnable, 1000);
    }

    @Override
    public String getWidgetName() {
        return "app_widget_big_4x5";
    }


    @Override
    public int getRowCount() {
        return 5;
    }

}
