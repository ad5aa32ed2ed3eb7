/*
 * Builds and refreshes the 5x2 home-screen music widget from the playing state of a MusicService.
 * pushUpdate is the entry point. It renders the views at once through updateViews, then replaces
 * any pending refresh with a new Large5x2RefreshRunnable posted one second later. updateViews
 * reads the current song from AppPreferences and chooses between the no-song message and the
 * control panel. It fills titles, shuffle and repeat icons, times and progress, and hands one
 * RemoteViews to the base class for all the given ids. getInstance hands out one shared instance,
 * so every caller shares its handler and pending task.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

public class AppWidget_5x2 extends AppWidgetBase {

    private static AppWidget_5x2 instance;
    static int size;
    static float cornerRadius;

    // Gives the cover loaders in this package access to the base class's protected bitmap helper
    static Bitmap transformBitmap(Drawable drawable, int width, int height, float topLeft, float topRight,
                                  float bottomLeft, float bottomRight) {
        return AppWidgetBase.createRoundedBitmap(drawable, width, height, topLeft, topRight, bottomLeft, bottomRight);
    }

    /**
     * Lazily creates the single shared instance; synchronized so two threads calling at once can't
     * each build one.
     */
    public static synchronized AppWidget_5x2 getInstance() {
        if (instance == null) instance = new AppWidget_5x2();
        return instance;
    }

    @Override
    protected int[] getDimensions() {
        return new int[]{350, 200, 4};
    }

    /**
     * Each call starts from a new RemoteViews of the widget layout, with click intents bound
     * before any content is set.
     */
    final void updateViews(MusicService service, int[] appWidgetIds) {
        final RemoteViews views = new RemoteViews(service.getPackageName(), getLayoutId(service));

        bindClickIntents(service, views);

        final boolean isPlaying = service.isPlaying();
        Song song = AppPreferences.getCurrentSong(service);
        // A cursorId of -1 marks that no song is selected; then only the message is shown and the
        // control panel is hidden.
        if (song.cursorId != -1) {
            views.setViewVisibility(R.id.msg_no_selected_song, View.GONE);
            views.setViewVisibility(R.id.rl_control_music, View.VISIBLE);
            // When both title and artist are empty the whole titles block is hidden, and shuffle,
            // repeat, times and progress below are only set in the other branch.
            if (TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName)) {
                views.setViewVisibility(R.id.media_titles, View.GONE);
            } else {
                views.setViewVisibility(R.id.media_titles, View.VISIBLE);
                views.setTextViewText(com.utility.R.id.title, song.title);
                views.setTextViewText(com.utility.R.id.text, song.artistName);
                // Set Shuffle Mode.
                if (service.getShuffleMode() == 1) {
                    views.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_widget_active);
                } else {
                    views.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_widget);
                }

                // Set Repeat Mode.
                int repeatType = service.getRepeatMode();
                // A repeat mode other than these three constants sets no repeat icon on this
                // build.
                if (repeatType == MusicService.REPEAT_MODE_NONE) {
                    views.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeat_widget);
                } else if (repeatType == MusicService.REPEAT_MODE_ALL) {
                    views.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeatall_widget_active);
                } else if (repeatType == MusicService.REPEAT_MODE_THIS) {
                    views.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeatone_widget_active);
                }

                long currPosition = service.getCurrentPosition();
                views.setTextViewText(R.id.endTime, AppUtils.formatDuration(song.duration));
                views.setTextViewText(R.id.startTime, AppUtils.formatDuration(currPosition));
                // The bar's max is 100, so the value is read as a percentage of
                // service.getDuration(); 25, for example, fills a quarter. The end-time label uses
                // the song's stored duration instead.
                views.setProgressBar(R.id.pb_playing_song,
                        100,
                        AppUtils.percentage(currPosition, service.getDuration()),
                        false);
            }

            // Set correct drawable for pause state
            views.setImageViewResource(R.id.button_toggle_play_pause,
                    isPlaying ? R.drawable.ic_pause_widget : R.drawable.ic_play_widget_active);

            views.setImageViewResource(R.id.button_next, R.drawable.ic_next_widget);
            views.setImageViewResource(R.id.button_prev, R.drawable.ic_previous_widget);

            // Both branches push the same views object to every id in appWidgetIds through the
            // base class.
            updateAllWidgetViews(service, views, appWidgetIds);
        } else {
            views.setViewVisibility(R.id.msg_no_selected_song, View.VISIBLE);
            views.setViewVisibility(R.id.rl_control_music, View.GONE);
            updateAllWidgetViews(service, views, appWidgetIds);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the widget, so
     * getInstance must first run on a thread with a Looper.
     */
    Handler handler = new Handler();
    /**
     * At most one refresh is pending, because each pushUpdate cancels the previous task before
     * posting its own.
     */
    private Runnable refreshTask = null;

    @Override
    public void pushUpdate(MusicService service, int[] appWidgetIds) {
        DebugLog.loge("app_widget_5x2");
        // A null service returns before the ids are stored or any view is touched, and leaves any
        // pending refresh in place.
        if (service == null) {
            return;
        }
        // Inherited field, replaced on every push.
        this.appWidgetIds = appWidgetIds;
        if (handler == null) {
            handler = new Handler();
        }
        updateViews(service, appWidgetIds);

        handler.removeCallbacks(refreshTask);
        // The runnable receives this widget, the service and the ids, and is run 1000 ms later on
        // the handler's thread.
        refreshTask = new Large5x2RefreshRunnable(this, service, appWidgetIds);
        handler.postDelayed(refreshTask, 1000);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.app_widget_5x2;
    }

    @Override
    public String getWidgetName() {
        return "app_widget_5x2";
    }

    @Override
    public int getRowCount() {
        return 2;
    }

    Target<Bitmap> coverTarget;
}
