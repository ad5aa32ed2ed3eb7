/*
 * Renders a one-row, classic-style music widget in a five-column layout, with title, subtitle,
 * transport buttons and shuffle and repeat icons. pushUpdate reads the current song and the
 * MusicService's play, shuffle and repeat modes, fills a RemoteViews, and pushes it to the given
 * widget ids. It then hands the same views to a cover loader run by the service. The class is used
 * through a lazily created shared instance, and the static image size and corner radius are cached
 * on the first update with a song.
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
 * The 5x1 app widget, classic style
 */
public class AppWidget_5x1 extends AppWidgetBase {
    private static AppWidget_5x1 instance;
    /**
     * Static and shared; read from the classic image size dimension only while it is still 0.
     */
    static int imageSize;
    /**
     * Read from the card radius dimension only while it is still 0.
     */
    static float cornerRadius;
    Target<Bitmap> artTarget;
    /**
     * Returns a new array with the same three values as the 4x1 card widget.
     */
    @Override
    protected int[] getDimensions() {
        return new int[]{350, 80, 4};
    }

    /**
     * Synchronized, so that concurrent first calls create only one instance.
     */
    public static synchronized AppWidget_5x1 getInstance() {
        if (instance == null) {
            instance = new AppWidget_5x1();
        }
        return instance;
    }

    /**
     * Each branch returns the classic 5x1 layout, so every device configuration gets the same
     * layout id.
     */
    @Override
    public int getLayoutId(Context context) {
        if (canShowRegular(context)) {
            return R.layout.app_widget_classic_5x1;
        } else if (isLargeLayout(context)) {
            return R.layout.app_widget_classic_5x1;
        } else if (canShowCompact(context)) {
            return R.layout.app_widget_classic_5x1;
        }
        return R.layout.app_widget_classic_5x1;
    }

    @Override
    public void pushUpdate(MusicService service, final int[] appWidgetIds) {
        DebugLog.loge("app_widget_5x1_classic");
        // A null service returns before the ids are stored, leaving any earlier ids in place.
        if (service == null) {
            return;
        }
        this.appWidgetIds = appWidgetIds;
        final RemoteViews mViews = new RemoteViews(service.getPackageName(), getLayoutId(service));
        bindClickIntents(service, mViews);

        boolean isPlaying = service.isPlaying();

        Song song = AppPreferences.getCurrentSong(service);
        // cursorId -1 means no song is selected and leads to the placeholder branch below.
        if (song.cursorId != -1) {
            mViews.setViewVisibility(R.id.msg_no_selected_song, View.GONE);
            mViews.setViewVisibility(R.id.rl_control_music, View.VISIBLE);
            // The title block is hidden only when both fields are empty; one empty field still
            // shows the block with that text empty.
            if (TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName)) {
                mViews.setViewVisibility(R.id.media_titles, View.GONE);
            } else {
                mViews.setViewVisibility(R.id.media_titles, View.VISIBLE);
                mViews.setTextViewText(com.utility.R.id.title, song.title);
                final String artistName = buildSubtitle(song);
                mViews.setTextViewText(com.utility.R.id.text, artistName);
                // Only mode 1 shows the active shuffle icon. Because this runs inside the titles
                // branch, a song with no title and no artist keeps the layout's default shuffle
                // and repeat images.
                if (service.getShuffleMode() == 1) {
                    mViews.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_widget_active);
                } else {
                    mViews.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_widget);
                }
                // A repeat mode other than NONE, ALL or THIS leaves ib_repeat unchanged from the
                // layout.
                int repeatmode = service.getRepeatMode();
                if (repeatmode == MusicService.REPEAT_MODE_NONE) {
                    mViews.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeat_widget);
                } else if (repeatmode == MusicService.REPEAT_MODE_ALL) {
                    mViews.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeatall_widget_active);
                } else if (repeatmode == MusicService.REPEAT_MODE_THIS) {
                    mViews.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeatone_widget_active);
                }
            }
            // The toggle icon comes from isPlaying, which was read before the song lookup.
            mViews.setImageViewResource(R.id.button_toggle_play_pause, isPlaying ? R.drawable.ic_pause_widget : R.drawable.ic_play_widget_active);
            mViews.setImageViewResource(R.id.button_next, R.drawable.ic_next_widget);
            mViews.setImageViewResource(R.id.button_prev, R.drawable.ic_previous_widget);

            // Pushed before the cover request, so the text and controls show without waiting for
            // the image.
            updateAllWidgetViews(service, mViews, appWidgetIds);
            // Both cached sizes are set before the cover loader is constructed.
            if (imageSize == 0) {
                imageSize = service.getResources().getDimensionPixelSize(R.dimen.app_widget_classic_image_size);
            }
            if (cornerRadius == 0) {
                cornerRadius = service.getResources().getDimension(R.dimen.app_widget_card_radius);
            }
            Context context = service.getApplicationContext();
            // The cover loader finishes the update with these views once the cover is available.
            service.loadCover(new Classic5x1CoverLoader(this, context, song, mViews, service, appWidgetIds));
        } else {
            // With no song selected, the controls are hidden, the message is shown, and no cover
            // is requested.
            mViews.setViewVisibility(R.id.msg_no_selected_song, View.VISIBLE);
            mViews.setViewVisibility(R.id.rl_control_music, View.GONE);
            updateAllWidgetViews(service, mViews, appWidgetIds);


        }
    }

    /**
     * Matches the tag logged at the start of pushUpdate.
     */
    @Override
    public String getWidgetName() {
        return "app_widget_5x1_classic";
    }

    @Override
    public int getRowCount() {
        return 1;
    }


}
