/*
 * Fragment that lists an album's songs, with its view fields filled and button taps routed to the
 * @OnClick methods by the view binding, while row taps come in through the item-listener
 * callbacks. Both row callbacks work from the same songs list and pass it on with the tapped
 * index.
 */
package com.free.music.youtube.player.nhacvang.ui.album.details;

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

public class AlbumDetailsFragment extends SongAdapterFragment implements AlbumDetailsView {

    private ArrayList<Song> songs = new ArrayList<>();
    private LocalSongPopupMenu songMenu;

    @BindView(R.id.rv_album_detail)
    RecyclerView rvAlbumDetail;
    @BindView(R.id.tv_album_detail_title)
    TextView tvAlbumDetailTitle;
    @BindView(R.id.swipe_refresh_album_detail)
    SwipeRefreshLayout swipeRefreshAlbumDetail;
    @BindView(R.id.btn_shuft_list)
    View btnShuffleAll;

    /**
     * Leaves the screen through the host activity's back handling, the same path a system back
     * press takes.
     */
    @OnClick(R.id.ib_album_detail_back)
    void onBack() {
        getBaseActivity().onBackPressed();
    }

    @OnClick(R.id.btn_shuft_list)
    void shuffAllSong() {
    }

    @OnClick({R.id.btn_sort_list})
    void sortListSong(View view) {
    }

    /**
     * Because the root has a click listener it is clickable, so taps on empty space are consumed
     * here.
     */
    @OnClick(R.id.root_container)
    void fakeClick() {
        // do nothing
    }

    @Override
    public void onItemMoreClick(Song song, int index) {
        // Plays the whole songs list starting at the tapped position, so index must be a valid
        // position in songs.
        MusicPlayerRemote.playSongs(songs, index, true);
    }

    @Override
    public void onItemClick(View itemView, Song song, int index) {
        // The popup menu is built on first use and reused for later taps.
        if (songMenu == null) {
            songMenu = new LocalSongPopupMenu(getContext(), getChildFragmentManager());
        }
        songMenu.showSongMenu(itemView, song, index, songs);
    }
}
