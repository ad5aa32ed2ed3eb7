/*
 * Fragment whose views and handlers are wired by AudioFragment_ViewBinding. Touches on the root
 * switch reach switchStatus, and clicks on the search box or root container reach fakeClick. Song
 * rows call back through SongItemListener: one callback starts playback of the songs list at the
 * row index, and the other opens a popup menu that is created on first use.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.tree;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.menu.LocalSongPopupMenu;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.ui.songs.SongItemListener;

import java.util.ArrayList;

public class AudioFragment extends FolderTreeFragment implements FolderTreeView, FolderTreeCallback, SongItemListener {

    /**
     * Both item callbacks pass this list on, to playback and to the popup menu, so a row index
     * must fall inside it.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    /**
     * Created on the first onItemClick and reused afterwards, because it needs the fragment's
     * context and child fragment manager.
     */
    private LocalSongPopupMenu songMenu;

    @BindView(R.id.btn_show_root) SwitchCompat swShowRoot;
    @BindView(R.id.rv_audio) RecyclerView rvFolder;
    @BindView(R.id.swipe_refresh_folders) SwipeRefreshLayout swipeRefreshFolders;
    @BindView(R.id.tv_current_path) TextView tvCurrentPath;
    @BindView(R.id.iv_no_data) ImageView ivSongNoSong;
    @BindView(R.id.tv_no_data) TextView tvSongNoSong;
    @BindView(R.id.ll_ads_container_empty) LinearLayout llAdsContainerEmptySong;
    @BindView(R.id.box_search) View rootOnAccess;


    /**
     * Returning false leaves the touch unconsumed, so the switch still runs its own touch handling
     * and toggles as usual.
     */
    @OnTouch(R.id.btn_show_root)
    public boolean switchStatus(SwitchCompat switchCompat, MotionEvent motionEvent) {

        return false;
    }

    /**
     * The body is empty, but the click listeners set by the binding make both views clickable, so
     * taps on them stop there instead of reaching the views behind.
     */
    @OnClick({R.id.box_search, R.id.root_container})
    public void fakeClick(View view) {
    }

    @Override
    public void onItemMoreClick(Song song, int index) {
        // Playback begins at index within songs; for example, index 2 of a five-song list starts
        // with the third song.
        MusicPlayerRemote.playSongs(songs, index, true);
    }

    @Override
    public void onItemClick(View itemView, Song song, int index) {
        if (songMenu == null) {
            songMenu = new LocalSongPopupMenu(getContext(), getChildFragmentManager());
        }
        songMenu.showSongMenu(itemView, song, index, songs);
    }
}
