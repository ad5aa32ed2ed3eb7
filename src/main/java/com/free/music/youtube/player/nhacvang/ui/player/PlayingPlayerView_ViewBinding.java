/*
 * Finds the five displayed views and four more buttons in the inflated layout, and stores the
 * first five in the target's fields. Each of the seven clickable views gets a listener that calls
 * the matching handler. unbind undoes all of it and may run only once.
 */
package com.free.music.youtube.player.nhacvang.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class PlayingPlayerView_ViewBinding implements Unbinder {
    private PlayingPlayerView target;
    /**
     * Order matters: index i here gets the i-th listener set below, and the first three entries
     * are the bound image views themselves.
     */
    private View[] clickViews;

    public PlayingPlayerView_ViewBinding(PlayingPlayerView target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or of another type; the text names
        // the field in that message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_player_title, "field 'tvTitle'", TextView.class);
        target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tv_player_artist, "field 'tvArtist'", TextView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_player_play, "field 'ivPlay'", ImageView.class);
        target.ivShuffle = Utils.findRequiredViewAsType(source, R.id.iv_player_shuffle, "field 'ivShuffle'", ImageView.class);
        target.ivRepeat = Utils.findRequiredViewAsType(source, R.id.iv_player_repeat, "field 'ivRepeat'", ImageView.class);
        clickViews = new View[]{target.ivPlay, target.ivShuffle, target.ivRepeat,
                Utils.findRequiredView(source, R.id.iv_player_next, "method 'onPlayNextSong'"),
                Utils.findRequiredView(source, R.id.iv_player_prev, "method 'onPlayPrevSong'"),
                Utils.findRequiredView(source, R.id.iv_player_favorite, "method 'onFavoriteCurrentSong'"),
                Utils.findRequiredView(source, R.id.iv_player_add_playlist, "method 'onAddSongToPlaylist'")};
        clickViews[0].setOnClickListener(new PlayCurrentClickListener(this, target));
        clickViews[1].setOnClickListener(new ShuffleClickListener(this, target));
        clickViews[2].setOnClickListener(new RepeatClickListener(this, target));
        clickViews[3].setOnClickListener(new PlayNextClickListener(this, target));
        clickViews[4].setOnClickListener(new PlayPrevClickListener(this, target));
        clickViews[5].setOnClickListener(new FavoriteClickListener(this, target));
        clickViews[6].setOnClickListener(new AddToPlaylistClickListener(this, target));
    }

    @Override
    public void unbind() {
        PlayingPlayerView target = this.target;
        // A second call throws, which is why the view clears its unbinder after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        for (View view : clickViews) {
            // Removing the listeners drops their references to the target and to this binding.
            view.setOnClickListener(null);
        }
        clickViews = null;
        target.tvTitle = null;
        target.tvArtist = null;
        target.ivPlay = null;
        target.ivShuffle = null;
        target.ivRepeat = null;
    }
}
