/*
 * Renders a one-row, classic-style music widget that adds shuffle and repeat state to the card
 * widget's title and transport controls. pushUpdate reads the current song and the MusicService's
 * play, shuffle and repeat modes, fills one RemoteViews and pushes it to the given widget ids. It
 * then passes those views to a cover loader that the service runs. A lazily created shared
 * instance comes from getInstance, and the static image size and corner radius are cached on the
 * first update that has a song.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.Target;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.base.AppWidgetBase;
import com.utility.DebugLog;

/**
 * The 4x1 app widget, classic style
 */
public class AppWidget_4x1_Classic extends AppWidgetBase {
    private static AppWidget_4x1_Classic instance;
    /**
     * Shared by all instances and read from resources only while it is still 0.
     */
    static int imageSize;
    /**
     * Filled from the card radius dimension below, the same resource the card widget uses.
     */
    static float cornerRadius;
    Target<Bitmap> artTarget;
    /**
     * Returns a new array on each call.
     */
    @Override
    protected int[] getDimensions() {
        return new int[]{300, 80, 4};
    }
    /**
     * Synchronized lazy creation, so concurrent first calls still yield one instance.
     */
    public static synchronized AppWidget_4x1_Classic getInstance() {
        if (instance == null) {
            instance = new AppWidget_4x1_Classic();
        }
        return instance;
    }

    /**
     * Any one of the three checks selects the large layout; only a context that fails all three
     * gets the plain classic layout.
     */
    @Override
    public int getLayoutId(Context context) {
        if (canShowRegular(context) || isLargeLayout(context) || canShowCompact(context)) {
            return R.layout.app_widget_classic_large;
        }
        return R.layout.app_widget_classic;
    }

    @Override
    public void pushUpdate(MusicService service, final int[] appWidgetIds) {
        DebugLog.loge("app_widget_4x1_classic");
        // Returning here leaves the previously stored appWidgetIds untouched.
        if (service == null) {
            return;
        }
        this.appWidgetIds = appWidgetIds;
        final RemoteViews mViews = new RemoteViews(service.getPackageName(), getLayoutId(service));
        bindClickIntents(service, mViews);

        boolean isPlaying = service.isPlaying();

        Song song = AppPreferences.getCurrentSong(service);
        // cursorId -1 marks that no song is selected; every other value takes the populated
        // branch.
        if (song.cursorId != -1) {
            mViews.setViewVisibility(R.id.msg_no_selected_song, View.GONE);
            mViews.setViewVisibility(R.id.rl_control_music, View.VISIBLE);
            // If only one of title and artist is empty, the block stays visible with that text
            // empty.
            if (TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName)) {
                mViews.setViewVisibility(R.id.media_titles, View.GONE);
            } else {
                mViews.setViewVisibility(R.id.media_titles, View.VISIBLE);
                mViews.setTextViewText(com.utility.R.id.title, song.title);
                final String artistName = buildSubtitle(song);
                // The subtitle view is made visible explicitly, separate from its parent title
                // block.
                mViews.setViewVisibility(com.utility.R.id.text, View.VISIBLE);
                mViews.setTextViewText(com.utility.R.id.text, artistName);
                // Only shuffle mode 1 shows the active icon; every other value shows the inactive
                // one. The shuffle and repeat icons are set only inside this branch, so when title
                // and artist are both empty they keep the layout's default images.
                if (service.getShuffleMode() == 1) {
                    mViews.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_widget_active);
                } else {
                    mViews.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_widget);
                }
                int repeatmode = service.getRepeatMode();
                // A repeat mode other than these three leaves ib_repeat with the layout's default
                // image.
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
            // Pushed before the cover is requested, so the widget updates its text and icons
            // without waiting for the image.
            updateAllWidgetViews(service, mViews, appWidgetIds);
            if (imageSize == 0) {
                imageSize = service.getResources().getDimensionPixelSize(R.dimen.app_widget_classic_image_size);
            }
            if (cornerRadius == 0) {
                cornerRadius = service.getResources().getDimension(R.dimen.app_widget_card_radius);
            }
            Context context = service.getApplicationContext();
            // The loader receives the same RemoteViews and widget ids that were just pushed.
            service.loadCover(new Classic4x1CoverLoader(this, context, song, mViews, service, appWidgetIds));
        } else {
            // With no song, the placeholder message replaces the controls and no cover is
            // requested.
            mViews.setViewVisibility(R.id.msg_no_selected_song, View.VISIBLE);
            mViews.setViewVisibility(R.id.rl_control_music, View.GONE);
            updateAllWidgetViews(service, mViews, appWidgetIds);

        }
    }

    @Override
    public String getWidgetName() {
        return "app_widget_4x1_classic";
    }

    @Override
    public int getRowCount() {
        return 1;
    }

}
