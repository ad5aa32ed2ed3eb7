/*
 * Shows one folder's songs and reacts to taps on the song rows and the header buttons.
 * FolderDetailsFragment_ViewBinding fills the annotated view fields and routes each button's
 * clicks here through a matching listener class in this package. Row callbacks from
 * SongItemListener do one of two things with the held song list. They either start playback at the
 * tapped position or open a popup menu for that song, which is built once and reused.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.details;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.menu.LocalSongPopupMenu;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.ui.base.SongAdapterFragment;

import java.util.ArrayList;

public class FolderDetailsFragment extends SongAdapterFragment implements FolderDetailsView {

    /**
     * Starts as an empty list rather than null, so both row callbacks always pass a real list to
     * playback and to the menu.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private LocalSongPopupMenu songMenu;

    @BindView(R.id.tv_folder_detail_title)
    TextView tvFolderDetailTitle;
    @BindView(R.id.rv_folder_detail)
    RecyclerView rvFolderDetail;
    @BindView(R.id.btn_shuft_list)
    View btnShuffleAll;
    @BindView(R.id.swipe_refresh_folder_detail)
    SwipeRefreshLayout swipeRefreshFolderDetail;

    public FolderDetailsFragment() {
    }

    @OnClick(R.id.ib_folder_detail_back)
    void onBack() {
    }

    @OnClick(R.id.btn_shuft_list)
    void shuffAllSong() {
    }

    @OnClick(R.id.root_container)
    void fakeClick() {
   }

    @OnClick(R.id.btn_sort_list)
    void sortListSong(View view) {
   }

    @Override
    public void onItemMoreClick(Song song, int index) {
        MusicPlayerRemote.playSongs(songs, index, true);
    }

    @Override
    public void onItemClick(View itemView, Song song, int index) {
        // The menu is built on the first row tap and kept, so every later tap reuses the same
        // instance instead of creating a new one.
        if (songMenu == null) {
            songMenu = new LocalSongPopupMenu(getContext(), getChildFragmentManager());
        }
        songMenu.showSongMenu(itemView, song, index, songs);
    }
}
