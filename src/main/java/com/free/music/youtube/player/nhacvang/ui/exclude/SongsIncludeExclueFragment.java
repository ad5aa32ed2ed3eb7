/*
 * Shows, in a full-width dialog, the songs of one folder passed in through the arguments bundle.
 * onCreateView binds the views, reads the folder, and sets the title and themed background.
 * onViewCreated then builds the adapter and loads the folder's songs from the database into the
 * songs list, which the adapter reads directly. setSongs must run after setupRecyclerView because
 * it notifies the adapter without a null check. While resumed inside a PlaybackActivity, the
 * dialog registers as a playback listener and redraws its rows on each playback or media store
 * event, then unregisters on pause.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.free.music.youtube.player.nhacvang.BuildFlags;
import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.ui.base.PlaybackActivity;
import com.free.music.youtube.player.nhacvang.ui.songs.SongAdapter;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.utils.AdsManager;
import com.free.music.youtube.player.nhacvang.pservices.PlaybackListener;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeItem;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class SongsIncludeExclueFragment extends DialogFragment implements PlaybackListener {

    @BindView(R.id.rv_songs)
    RecyclerView rvSongs;
    @BindView(R.id.iv_no_data)
    ImageView ivSongNoSong;
    @BindView(R.id.tv_no_data)
    TextView tvSongNoSong;

    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptySong;

    /**
     * Set in onCreateView and released in onDestroyView, after which every bound view field is
     * null.
     */
    private Unbinder unbinder;
    private Context context;
    private SongAdapter songAdapter;

    /**
     * This same instance is handed to SongAdapter, so it is cleared and refilled in place and
     * never reassigned.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private Folder folder;
    /**
     * Last theme painted on the root view, which lets applyTheme skip repainting when the theme
     * has not changed.
     */
    private ThemeItem currentTheme;
    @BindView(R.id.tv_title_dialog_song_in_folder)
    TextView tvTitleDialogSongInFolder;

    public SongsIncludeExclueFragment() {
        // Required empty public constructor
    }


    /**
     * The folder travels in the arguments bundle under "folder", so it survives recreation through
     * the required empty constructor; onCreateView reads it back and expects it non-null.
     */
    public static SongsIncludeExclueFragment newInstance(Folder folder ) {
        Bundle args = new Bundle();
        args.putParcelable("folder", folder);
        SongsIncludeExclueFragment fragment = new SongsIncludeExclueFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When empty, shows the no-data text, image and ad container, then lets showAdsIfEmpty choose
     * between ad and image; when not empty, hides all three.
     */
    private void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            tvSongNoSong.setVisibility(View.VISIBLE);
            ivSongNoSong.setVisibility(View.VISIBLE);
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            showAdsIfEmpty();
        } else {
            tvSongNoSong.setVisibility(View.GONE);
            ivSongNoSong.setVisibility(View.GONE);
            llAdsContainerEmptySong.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        // Passes the shared songs list, so later changes made by setSongs appear once the adapter
        // is notified.
        songAdapter = new SongAdapter(context, songs, null);

        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the layout unreversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, 1, false);
        rvSongs.setLayoutManager(layoutManager);
        rvSongs.setAdapter(songAdapter);
    }

    private void refreshAdapter() {
        // Guards against a call made before setupRecyclerView has created the adapter.
        if (songAdapter != null)
            songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; a second unbind through the same binder throws
        // IllegalStateException.
        unbinder.unbind();
    }


    /**
     * Paints the root background as a gradient from the current theme's left colour to its right
     * colour, and skips the work when that theme equals the one last applied.
     */
    protected void applyTheme(View view) {
        ThemeItem theme = ThemeManager.getInstance().getCurrentTheme();
        if (currentTheme != null && theme.equals(currentTheme)) {
            return;
        }
        if (view == null) {
            return;
        }
        // Recorded only after the null-view check, so a call with no view leaves a later call free
        // to apply the theme.
        currentTheme = theme;

        view.setBackground(AppUtils.createGradient(context, theme.leftColor, theme.rightColor));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so no events reach the dialog while it is paused.
        if (getActivity() instanceof PlaybackActivity) {
            ((PlaybackActivity) getActivity()).removeListener(this);
        }
    }

    @Override
    public void onResume() {
        if (getActivity() instanceof PlaybackActivity) {
            ((PlaybackActivity) getActivity()).addListener(this);
            // Redraws rows to catch playback changes that happened while the dialog was paused and
            // unregistered.
            refreshAdapter();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to full screen width while its height follows the
            // content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onPlayingMetaChanged() {
        refreshAdapter();
    }

    @Override
    public void onQueueChanged() {
        refreshAdapter();
    }

    @Override
    public void onPlayStateChanged() {
        refreshAdapter();
    }

    @Override
    public void onRepeatModeChanged() {
        refreshAdapter();
    }

    @Override
    public void onShuffleModeChanged() {
        refreshAdapter();
    }

    @Override
    public void onMediaStoreChanged() {
        refreshAdapter();
    }

    @Override
    public void onServiceConnected() {

    }

    @Override
    public void onServiceDisconnected() {

    }

    public void loadSongs() {

        // Order follows the user's saved song sort and direction; folder must already be set by
        // onCreateView.
        List<Song> songList = DatabaseManager.getInstance().getHelper().getSongListInFolder(folder.getId(),AppPreferences.getSongSort(context), AppPreferences.isSongSortAscending(context));
        // setSongs copies the result into the shared list, notifies the adapter and updates the
        // empty state.
        setSongs(songList);
    }

    // Shows the loaded native ad in the empty state, otherwise the placeholder image.
    public void showAdsIfEmpty() {
        try {
            // Nothing changes unless BuildFlags.testMode is on, the list is empty and the fragment
            // is user visible.
            if (BuildFlags.testMode && songs.isEmpty() && getUserVisibleHint()) {
                // Loads the shared banner into the container only when its ad view exists and is
                // visible; otherwise the placeholder image stays shown.
                if (AdsManager.googleEmptyPageBanner != null && AdsManager.googleEmptyPageBanner.getAdView() != null && AdsManager.googleEmptyPageBanner.getAdView().getVisibility() == View.VISIBLE) {
                    AdsManager.googleEmptyPageBanner.loadBanner(llAdsContainerEmptySong);
                    ivSongNoSong.setVisibility(View.GONE);
                } else {
                    ivSongNoSong.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Any exception raised while handling the ad is printed and swallowed, so the empty
            // state still shows.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_include_exclude_detail_songs, container, false);
        // Binding must come first, because every view field used below is null until it runs.
        unbinder = ButterKnife.bind(this, view);

        ivSongNoSong.setImageResource(R.drawable.ic_no_song);
        tvSongNoSong.setText(R.string.tab_song_no_song);
        // The host activity serves as the context for the adapter, theme gradient and sort
        // preferences.
        context = getActivity();
        // Requires the arguments set by newInstance; the folder is dereferenced on the next line.
        folder = getArguments().getParcelable("folder");
        // Appends the folder name in single quotes to the title string, so a folder named Music
        // ends the title with 'Music'.
        tvTitleDialogSongInFolder.setText(getString(R.string.s_dialog_song_detail_title)+" '"+folder.getName()+"'");
        // Selecting the TextView lets a marquee ellipsize, if the layout sets one, scroll a long
        // title.
        tvTitleDialogSongInFolder.setSelected(true);
        applyTheme(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before loadSongs, because setSongs notifies it without a null
        // check.
        setupRecyclerView();
        loadSongs();
    }

    /**
     * Replaces the contents of the shared list rather than its reference, since the adapter holds
     * that instance; null is treated as an empty list.
     */
    public void setSongs(List<Song> songs ) {
        this.songs.clear();
        if (songs != null) {
            this.songs.addAll(songs);
        }
        songAdapter.notifyDataSetChanged();
        // Evaluated after the copy, so an empty or null input shows the empty state.
        updateEmptyState(this.songs.isEmpty() );
    }
}
