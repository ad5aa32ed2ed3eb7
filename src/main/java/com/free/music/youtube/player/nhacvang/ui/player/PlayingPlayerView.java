/*
 * Inflates its layout in onCreate and lets the ButterKnife binding wire the views and buttons.
 * refresh redraws the title, the artist and the play, shuffle and repeat icons from
 * MusicPlayerRemote. Button handlers only send commands to the remote; the new state comes back
 * through the listener callbacks, which call refresh. unbinder is non-null exactly while the views
 * are bound, and both refresh and onDestroy check it.
 */
package com.free.music.youtube.player.nhacvang.ui.player;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.pservices.PlaybackListener;
import com.free.music.youtube.player.nhacvang.ui.base.lifecycle.BaseCustomView;
import com.free.music.youtube.player.nhacvang.ui.playlist.addsong.song.SongToPlaylistActivity;

/**
 * The control bar of the player screen: title, artist and the play, skip, shuffle, repeat,
 * favourite and add-to-playlist buttons, kept in step with the service.
 */
public class PlayingPlayerView extends BaseCustomView implements PlaybackListener {
    /**
     * Package-private so the generated binding can assign them; null after unbinding.
     */
    TextView tvTitle;
    TextView tvArtist;
    ImageView ivPlay;
    ImageView ivShuffle;
    ImageView ivRepeat;
    private Unbinder unbinder;

    public PlayingPlayerView(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        // Inflated without attaching and then added, so the layout's own parameters apply under
        // this parent.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_playing_player, this, false);
        addView(view);
        unbinder = ButterKnife.bind(this, view);
        refresh();
    }

    @Override
    public void onDestroy() {
        // Clearing unbinder makes a second onDestroy do nothing; the binding throws if unbound
        // twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void refresh() {
        // Skips updates that arrive after onDestroy, when the view fields are null.
        if (unbinder == null) return;
        Song song = MusicPlayerRemote.getCurrentSong();
        tvTitle.setText(song.title);
        tvArtist.setText(song.artistName);
        ivPlay.setImageResource(MusicPlayerRemote.isPlaying() ? R.drawable.pause : R.drawable.play);
        // Mode 1 shows the active icon; any other value shows the plain one.
        ivShuffle.setImageResource(MusicPlayerRemote.getShuffleMode() == 1 ? R.drawable.shuffle_active : R.drawable.shuffle);
        int repeatMode = MusicPlayerRemote.getRepeatMode();
        // NONE shows the off icon, ALL shows repeat, and any other mode shows repeat-once.
        ivRepeat.setImageResource(repeatMode == MusicService.REPEAT_MODE_NONE ? R.drawable.repeat_off : repeatMode == MusicService.REPEAT_MODE_ALL ? R.drawable.repeat : R.drawable.repeat_once);
    }

    /**
     * Icons are not changed here; they follow when the service reports the new play state.
     */
    void onPlayCurrentSong(View view) {
        if (MusicPlayerRemote.isPlaying()) {
            MusicPlayerRemote.pause();
        } else {
            MusicPlayerRemote.play();
        }
    }

    void onPlayNextSong() {
        MusicPlayerRemote.playNext();
    }

    void onPlayPrevSong() {
        MusicPlayerRemote.playPrevious();
    }

    void onSetShuffleMode() {
        MusicPlayerRemote.toggleShuffleMode();
    }

    void onSetRepeatMode() {
        MusicPlayerRemote.cycleRepeatMode();
    }

    void onFavoriteCurrentSong() {
        Song song = MusicPlayerRemote.getCurrentSong();
        // A song without an id is ignored here and in onAddSongToPlaylist.
        if (song.getId() != null) {
            MusicPlayerRemote.addToFavorites(song);
        }
    }

    void onAddSongToPlaylist() {
        Song song = MusicPlayerRemote.getCurrentSong();
        if (song.getId() != null) {
            // The playlist chooser receives the id under the SONG_ID extra.
            getContext().startActivity(new Intent(getContext(), SongToPlaylistActivity.class).putExtra("SONG_ID", song.getId()));
        }
    }

    @Override
    public void onServiceConnected() {
        refresh();
    }

    @Override
    public void onServiceDisconnected() {
    }

    @Override
    public void onQueueChanged() {
    }

    @Override
    public void onPlayingMetaChanged() {
        refresh();
    }

    @Override
    public void onPlayStateChanged() {
        refresh();
    }

    @Override
    public void onRepeatModeChanged() {
        refresh();
    }

    @Override
    public void onShuffleModeChanged() {
        refresh();
    }

    @Override
    public void onMediaStoreChanged() {
        refresh();
    }
}
