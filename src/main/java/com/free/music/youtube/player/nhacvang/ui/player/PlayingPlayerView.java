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
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayer2;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.pservices.PlaybackListener;
import com.free.music.youtube.player.nhacvang.ui.base.lifecycle.BaseCustomView;
import com.free.music.youtube.player.nhacvang.ui.playlist.addsong.song.SongToPlaylistActivity;

/**
 * The control bar of the player screen: title, artist and the play, skip, shuffle, repeat,
 * favourite and add-to-playlist buttons, kept in step with the service.
 */
public class PlayingPlayerView extends BaseCustomView implements PlaybackListener {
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
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_playing_player, this, false);
        addView(view);
        unbinder = ButterKnife.bind(this, view);
        refresh();
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void refresh() {
        if (unbinder == null) return;
        Song song = MusicPlayer2.getCurrentSong();
        tvTitle.setText(song.title);
        tvArtist.setText(song.artistName);
        ivPlay.setImageResource(MusicPlayer2.isPlaying() ? R.drawable.pause : R.drawable.play);
        ivShuffle.setImageResource(MusicPlayer2.getShuffleMode() == 1 ? R.drawable.shuffle_active : R.drawable.shuffle);
        int repeatMode = MusicPlayer2.getRepeatMode();
        ivRepeat.setImageResource(repeatMode == MusicService.REPEAT_MODE_NONE ? R.drawable.repeat_off : repeatMode == MusicService.REPEAT_MODE_ALL ? R.drawable.repeat : R.drawable.repeat_once);
    }

    void onPlayCurrentSong(View view) {
        if (MusicPlayer2.isPlaying()) {
            MusicPlayer2.pause();
        } else {
            MusicPlayer2.play();
        }
    }

    void onPlayNextSong() {
        MusicPlayer2.playNext();
    }

    void onPlayPrevSong() {
        MusicPlayer2.playPrevious();
    }

    void onSetShuffleMode() {
        MusicPlayer2.toggleShuffleMode();
    }

    void onSetRepeatMode() {
        MusicPlayer2.cycleRepeatMode();
    }

    void onFavoriteCurrentSong() {
        Song song = MusicPlayer2.getCurrentSong();
        if (song.getId() != null) {
            MusicPlayer2.addToFavorites(song);
        }
    }

    void onAddSongToPlaylist() {
        Song song = MusicPlayer2.getCurrentSong();
        if (song.getId() != null) {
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
