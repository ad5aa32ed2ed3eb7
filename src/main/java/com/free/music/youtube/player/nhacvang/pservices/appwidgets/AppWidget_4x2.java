/*
 * Renders a two-row music widget that shows the title, artist, shuffle and repeat icons, elapsed
 * and total time, and a progress bar. pushUpdate first calls updateViews to build and push the
 * views, then starts a cover load through the service. It also schedules a refresh runnable one
 * second later on a Handler owned by the instance. Each pushUpdate cancels the previously pending
 * runnable, so one delayed refresh at most is queued at a time. The instance is shared through
 * getInstance, and the image size and corner radius are static and cached on first use.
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
 * The 4x2 app widget
 */
public class AppWidget_4x2 extends AppWidgetBase {
    private static AppWidget_4x2 instance;
    /**
     * Static and read from resources only while it is 0; unlike the 4x1 widgets, it is filled even
     * when no song is selected.
     */
    static int imageSize;
    static float cornerRadius;
    Target<Bitmap> artTarget;
    /**
     * Created in the constructor, so it binds to the Looper of the thread that first calls
     * getInstance; that thread must have a Looper.
     */
    Handler handler;
    /**
     * Holds the last posted refresh, so that the next pushUpdate can remove it before posting a
     * new one.
     */
    private Runnable refreshRunnable;
    /**
     * Returns a new three-value array on each call.
     */
    @Override
    protected int[] getDimensions() {
        return new int[]{250, 200, 4};
    }

    /**
     * Synchronized lazy creation of the one shared instance; the constructor runs here, so the
     * Handler binds to this caller's thread.
     */
    public static synchronized AppWidget_4x2 getInstance() {
        if (instance == null) {
            instance = new AppWidget_4x2();
        }
        return instance;
    }

    /**
     * Any of the three checks selects the larger layout; the plain layout is used only if all
     * three fail.
     */
    @Override
    public int getLayoutId(Context context) {
        if (canShowRegular(context) || isLargeLayout(context) || canShowCompact(context)) {
            return R.layout.app_widget_small_large;
        }
        return R.layout.app_widget_small;
    }

    public AppWidget_4x2() {
        handler = new Handler();
        refreshRunnable = null;
    }

    /**
     * Builds the full RemoteViews from the service's current state and pushes it to every id in
     * appWidgetIds. It loads no cover; pushUpdate does that afterwards.
     */
    final void updateViews(MusicService service, final int[] appWidgetIds) {
        DebugLog.loge("app_widget_small_4x2");
        if (service == null) {
            return;
        }
        this.appWidgetIds = appWidgetIds;

        final RemoteViews mViews = new RemoteViews(service.getPackageName(), getLayoutId(service));
        bindClickIntents(service, mViews);
        final Song song = AppPreferences.getCurrentSong(service);
        boolean isPlaying = service.isPlaying();

        // cursorId -1 means no song is selected, which shows the placeholder message instead of
        // the controls.
        if (song.cursorId != -1) {
            mViews.setViewVisibility(R.id.msg_no_selected_song, View.GONE);
            mViews.setViewVisibility(R.id.rl_control_music, View.VISIBLE);
            // The title block is hidden only when both title and artist are empty. The shuffle,
            // repeat, time and progress views below are updated only in the else branch.
            if (TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName)) {
                mViews.setViewVisibility(R.id.media_titles, View.GONE);
            } else {
                mViews.setViewVisibility(R.id.media_titles, View.VISIBLE);
                mViews.setTextViewText(com.utility.R.id.title, song.title);
                // Shows the raw artistName here, not the buildSubtitle result that the other
                // widgets use.
                final String artistName = song.artistName;
                mViews.setTextViewText(com.utility.R.id.text, artistName);

                // Only shuffle mode 1 shows the active icon.
                if (service.getShuffleMode() == 1) {
                    mViews.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_widget_active);
                } else {
                    mViews.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_widget);
                }
                // A repeat mode outside these three leaves the layout's default icon.
                int repeatmode = service.getRepeatMode();
                if (repeatmode == MusicService.REPEAT_MODE_NONE) {
                    mViews.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeat_widget);
                } else if (repeatmode == MusicService.REPEAT_MODE_ALL) {
                    mViews.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeatall_widget_active);
                } else if (repeatmode == MusicService.REPEAT_MODE_THIS) {
                    mViews.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeatone_widget_active);
                }

                // The int position is cast to long for formatDuration and percentage.
                final int pos = service.getCurrentPosition();
                // The total time comes from the song, while the progress percentage below divides
                // by service.getDuration().
                mViews.setTextViewText(R.id.endTime, AppUtils.formatDuration(song.duration));
                mViews.setTextViewText(R.id.startTime, AppUtils.formatDuration((long) pos));
                int id = AppUtils.percentage((long) pos, service.getDuration());
                // The bar's maximum is 100, so the value from percentage is shown on a 0 to 100
                // scale and is drawn as determinate.
                mViews.setProgressBar(R.id.pb_playing_song, 100, id, false);
            }
            mViews.setImageViewResource(R.id.button_toggle_play_pause, isPlaying ? R.drawable.ic_pause_widget : R.drawable.ic_play_widget_active);
            mViews.setImageViewResource(R.id.button_next, R.drawable.ic_next_widget);
            mViews.setImageViewResource(R.id.button_prev, R.drawable.ic_previous_widget);
            updateAllWidgetViews(service, mViews, appWidgetIds);
        } else {
            mViews.setViewVisibility(R.id.msg_no_selected_song, View.VISIBLE);
            mViews.setViewVisibility(R.id.rl_control_music, View.GONE);
            updateAllWidgetViews(service, mViews, appWidgetIds);
        }
    }

    @Override
    public void pushUpdate(final MusicService service, final int[] appWidgetIds) {
	    // A null service returns before anything is stored or scheduled.
	    if (service == null) return;
        this.appWidgetIds = appWidgetIds;
        // Recreates the Handler if the package-visible field was cleared after construction.
        if (handler == null) {
            handler = new Handler();
        }
        // Views are pushed first, so the widget shows text and progress before the cover arrives.
        updateViews(service, appWidgetIds);
        // Reads the current song again for the cover loader, which, unlike the 4x1 loaders,
        // receives no RemoteViews.
        Song song = AppPreferences.getCurrentSong(service);
        if (imageSize == 0) {
            imageSize = service.getResources().getDimensionPixelSize(R.dimen.app_widget_small_image_size);
        }
        if (cornerRadius == 0) {
            cornerRadius = service.getResources().getDimension(R.dimen.app_widget_card_radius);
        }
        Context context = service.getApplicationContext();
        service.loadCover(new SmallCoverLoader(this, context, song, service, appWidgetIds));

        // refresh the widget again after one second
        handler.removeCallbacks(refreshRunnable);
        // Each call restarts the one-second delay, so updates that come in quick succession
        // postpone the refresh instead of stacking several.
        refreshRunnable = new SmallRefreshRunnable(this, service, appWidgetIds);
        handler.postDelayed(refreshRunnable, 1000);
    }

    @Override
    public String getWidgetName() {
        return "app_widget_small_4x2";
    }

    @Override
    public int getRowCount() {
        return 2;
    }
}
