/*
 * Binds and releases the five view fields of SongsIncludeExclueFragment for an inflated layout.
 * The constructor looks up each id in the given view and assigns it to the fragment's
 * package-visible field, failing if the view is missing or has another type. unbind sets those
 * fields and the stored fragment to null, and a second unbind throws IllegalStateException.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class SongsIncludeExclueFragment_ViewBinding implements Unbinder {

    private SongsIncludeExclueFragment songsIncludeExclueFragment;

    public SongsIncludeExclueFragment_ViewBinding(SongsIncludeExclueFragment fragment, View view) {
        this.songsIncludeExclueFragment = fragment;

        // Each description string names the field in the error thrown when the id is absent or its
        // view has another type.
        fragment.rvSongs = Utils.findRequiredViewAsType(view, R.id.rv_songs, "field 'rvSongs'", RecyclerView.class);
        fragment.ivSongNoSong = Utils.findRequiredViewAsType(view, R.id.iv_no_data, "field 'ivSongNoSong'", ImageView.class);
        fragment.tvSongNoSong = Utils.findRequiredViewAsType(view, R.id.tv_no_data, "field 'tvSongNoSong'", TextView.class);
        fragment.llAdsContainerEmptySong = Utils.findRequiredViewAsType(view, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptySong'", LinearLayout.class);
        fragment.tvTitleDialogSongInFolder = Utils.findRequiredViewAsType(view, R.id.tv_title_dialog_song_in_folder, "field 'tvTitleDialogSongInFolder'", TextView.class);
    }

    @Override
    public void unbind() {
        SongsIncludeExclueFragment fragment = this.songsIncludeExclueFragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the stored fragment first makes any repeated unbind fail at the check above.
        this.songsIncludeExclueFragment = null;

        fragment.rvSongs = null;
        fragment.ivSongNoSong = null;
        fragment.tvSongNoSong = null;
        fragment.llAdsContainerEmptySong = null;
        fragment.tvTitleDialogSongInFolder = null;
    }
}
