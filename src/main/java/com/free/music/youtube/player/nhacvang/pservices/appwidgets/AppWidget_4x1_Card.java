/*
 * Renders a one-row, card-style music widget from the MusicService's current song and play state.
 * pushUpdate picks a layout through getLayoutId, binds click intents, and fills the title,
 * subtitle and transport icons. It pushes those views to the given widget ids, then hands the same
 * RemoteViews to a cover loader that the service runs. One shared instance comes from getInstance,
 * and the static cover size and corner radius are read once, on the first update that has a song.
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
 * The 4x1 app widget, card style
 */
public class AppWidget_4x1_Card extends AppWidgetBase {
    private static AppWidget_4x1_Card instance;
    /**
     * Static and shared by every instance; 0 means not read yet, so a resource value of 0 would be
     * read again on each update.
     */
    static int imageSize;
    static float cornerRadius;
    Target<Bitmap> artTarget;
    /**
     * Builds a new array on each call, so a caller that changes it does not affect later calls.
     */
    @Override
    protected int[] getDimensions() {
        return new int[]{350, 80, 4};
    }

    /**
     * Synchronized so that two threads racing on the first call cannot each create an instance.
     */
    public static synchronized AppWidget_4x1_Card getInstance() {
        if (instance == null) {
            instance = new AppWidget_4x1_Card();
        }
        return instance;
    }

    /**
     * The checks run in order and the first match wins: a context where both canShowRegular and
     * isLargeLayout hold gets the note8 layout. The plain card layout is used only when all three
     * checks fail.
     */
    @Override
    public int getLayoutId(Context context) {
        if (canShowRegular(context)) {
            return R.layout.app_widget_card_note8;
        } else if (isLargeLayout(context)) {
            return R.layout.app_widget_card_s8;
        } else if (canShowCompact(context)) {
            return R.layout.app_widget_card_lager;
        }
        return R.layout.app_widget_card;
    }

    @Override
    public void pushUpdate(final MusicService service, final int[] appWidgetIds) {
        DebugLog.loge("app_widget_4x1_card");
        // A null service ends the update before appWidgetIds is stored, so the previously stored
        // ids stay in place.
        if (service == null) {
            return;
        }
        this.appWidgetIds = appWidgetIds;
        final RemoteViews mViews = new RemoteViews(service.getPackageName(), getLayoutId(service));
        bindClickIntents(service, mViews);
        boolean isPlaying = service.isPlaying();

        Song song = AppPreferences.getCurrentSong(service);
        // A cursorId of -1 means no song is selected and sends the update to the placeholder
        // branch.
        if (song.cursorId != -1) {
            mViews.setViewVisibility(R.id.msg_no_selected_song, View.GONE);
            mViews.setViewVisibility(R.id.rl_control_music, View.VISIBLE);
            // The title block is hidden only when both title and artist are empty; if just one is
            // empty, the block stays visible and shows an empty text.
            if (TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName)) {
                mViews.setViewVisibility(R.id.media_titles, View.GONE);
            } else {
                mViews.setViewVisibility(R.id.media_titles, View.VISIBLE);
                mViews.setTextViewText(com.utility.R.id.title, song.title);
                final String artistName = buildSubtitle(song);
                mViews.setTextViewText(com.utility.R.id.text, artistName);
            }

            mViews.setImageViewResource(R.id.button_toggle_play_pause, isPlaying ? R.drawable.ic_pause_widget : R.drawable.ic_play_widget_active);
            mViews.setImageViewResource(R.id.button_next, R.drawable.ic_next_widget);
            mViews.setImageViewResource(R.id.button_prev, R.drawable.ic_previous_widget);
            // Views are pushed before the cover loads, so the text and controls appear without
            // waiting for the image.
            updateAllWidgetViews(service, mViews, appWidgetIds);
            // Both cached sizes are filled before the cover loader is created.
            if (imageSize == 0) {
                imageSize = service.getResources().getDimensionPixelSize(R.dimen.app_widget_card_image_size);
            }
            if (cornerRadius == 0) {
                cornerRadius = service.getResources().getDimension(R.dimen.app_widget_card_radius);
            }
            Context context = service.getApplicationContext();
            service.loadCover(new Card4x1CoverLoader(this, context, song, mViews, service, appWidgetIds));

        } else {
            // With no song, the controls are hidden and no cover load is started.
            mViews.setViewVisibility(R.id.msg_no_selected_song, View.VISIBLE);
            mViews.setViewVisibility(R.id.rl_control_music, View.GONE);
            updateAllWidgetViews(service, mViews, appWidgetIds);
        }
    }

    @Override
    public String getWidgetName() {
        return "app_widget_4x1_card";
    }

    @Override
    public int getRowCount() {
        return 1;
    }
}
