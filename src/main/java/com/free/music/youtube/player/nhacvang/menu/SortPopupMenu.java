/*
 * Shows the sort popup for one library tab, identified by the tag "SONG", "ALBUM", "ARTIST" or
 * "PLAYLIST". show inflates and places the window, reveals only that tab's section, reads the
 * stored sort choices and the tab's ascending and downloaded flags from AppPreferences, copies
 * them into the radio buttons and checkboxes, and then attaches one listener per control. The
 * listeners receive this object, whose package-private buttons, flags and save methods write
 * choices back to AppPreferences. Loading must come before checkSort and the setChecked calls,
 * which only copy fields into the widgets.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.sorts.AlbumSort;
import com.free.music.youtube.player.nhacvang.data.models.sorts.ArtistSort;
import com.free.music.youtube.player.nhacvang.data.models.sorts.PlaylistSort;
import com.free.music.youtube.player.nhacvang.data.models.sorts.SongSort;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class SortPopupMenu {

    /**
     * Must be an Activity; positionPopup casts it to read the display size.
     */
    Context context;
    PopupWindow popupWindow;
    SortEventPublisher sortEventPublisher;
    private LinearLayout layoutSong;
    private LinearLayout layoutAlbum;
    private LinearLayout layoutArtists;
    private LinearLayout layoutPlaylist;
    private LinearLayout layoutDownloaded;

    /**
     * The radio buttons are bound from the inflated layout in show and stay null before it; they
     * are package-private, so other classes in this package can reach them.
     */
    RadioButton defaultSortButton;
    /**
     * Carries the tab's flag from loadAscendingForTab into the checkbox; it lives on the instance,
     * so a tag matching none of the four keeps the value from the previous show, or false before
     * any.
     */
    boolean ascending = false;
    /**
     * saveAscendingForTab stores this field for SONG alongside the ascending value, so whatever it
     * holds at that moment is what gets saved.
     */
    boolean downloaded = false;
    RadioButton viewSortButton;
    RadioButton titleSortButton;
    RadioButton artistSortButton;
    RadioButton albumSortButton;
    RadioButton durationSortButton;
    RadioButton albumTrackCountButton;
    RadioButton artistTrackCountButton;
    RadioButton artistAlbumCountButton;
    RadioButton playlistSortButton;
    RadioButton dateAddedSortButton;
    RadioButton dateModifiedSortButton;
    RadioButton songDateModifiedSortButton;

    /**
     * Snapshot of the stored sort choices filled by loadSortChecks; most are copied into matching
     * radio buttons by checkSort, and every tab's choices are loaded, including those of hidden
     * sections.
     */
    private boolean defaultSortChecked = false;
    private boolean viewSortChecked = false;
    private boolean titleSortChecked = false;
    private boolean artistSortChecked = false;
    private boolean albumSortChecked = false;
    private boolean durationSortChecked = false;
    private boolean dateModifiedSortChecked = false;
    private boolean albumNameSortChecked = false;
    private boolean albumTrackCountChecked = false;
    private boolean artistNameSortChecked = false;
    private boolean artistAlbumCountChecked = false;
    private boolean artistTrackCountChecked = false;
    private boolean playlistNameSortChecked = false;
    private boolean playlistDateAddedChecked = false;
    private boolean playlistDateModifiedChecked = false;

    /**
     * Only stores the context and creates the SortEventPublisher; no view exists until show.
     */
    public SortPopupMenu(Context context) {
        this.context = context;
        sortEventPublisher = new SortEventPublisher(context);
    }

    //show sort menu
    public void show(View view, String currentFragmentTag) {
        // Dismisses a window from an earlier show so repeated taps do not stack popups.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View v = LayoutInflater.from(context).inflate(R.layout.popup_more_sort, null);
        positionPopup(view, v);

        layoutSong = v.findViewById(R.id.ll_layout_menu_song);
        layoutAlbum = v.findViewById(R.id.ll_layout_menu_album);
        layoutArtists = v.findViewById(R.id.ll_layout_menu_artists);
        layoutPlaylist = v.findViewById(R.id.ll_layout_menu_playlist);
        // The downloaded row is hidden by showMenuForTab for every one of the four known tags.
        layoutDownloaded = v.findViewById(R.id.ll_chk_downloaded);

        defaultSortButton = (RadioButton) v.findViewById(R.id.rb_sort_default);
        viewSortButton = (RadioButton) v.findViewById(R.id.rb_sort_view);
        titleSortButton = (RadioButton) v.findViewById(R.id.rb_sort_title);
        albumSortButton = (RadioButton) v.findViewById(R.id.rb_sort_album);
        artistSortButton = (RadioButton) v.findViewById(R.id.rb_sort_artists);
        durationSortButton = (RadioButton) v.findViewById(R.id.rb_sort_duration);
        albumTrackCountButton = (RadioButton) v.findViewById(R.id.rb_sort_no_tracks_albums);
        artistAlbumCountButton = (RadioButton) v.findViewById(R.id.rb_no_of_album_artist);
        artistTrackCountButton = (RadioButton) v.findViewById(R.id.rb_no_of_tracks_artist);
        playlistSortButton = (RadioButton) v.findViewById(R.id.rb_sort_playlist);
        dateAddedSortButton = (RadioButton) v.findViewById(R.id.rb_sort_date_added);
        dateModifiedSortButton = (RadioButton) v.findViewById(R.id.rb_sort_date_modified);
        songDateModifiedSortButton = (RadioButton) v.findViewById(R.id.rb_sort_song_date_modified);

        // The two checkboxes are locals, not fields; each toggle listener is handed its checkbox
        // and the tab tag directly.
        CheckBox ascendingCheckBox = (CheckBox) v.findViewById(R.id.chk_ascending);
        CheckBox downloadedCheckBox = (CheckBox) v.findViewById(R.id.chk_downloaded);

        // The loaders fill fields that the setChecked calls and checkSort then copy into the
        // widgets, so moving these calls later would show stale or default states.
        showMenuForTab(currentFragmentTag);
        loadSortChecks();
        loadAscendingForTab(currentFragmentTag);
        ascendingCheckBox.setChecked(ascending);
        downloadedCheckBox.setChecked(downloaded);
        checkSort();

        // Listeners are attached after the initial states are set, and setChecked does not fire an
        // OnClickListener, so filling the widgets triggers no save.
        defaultSortButton.setOnClickListener(new SortDefaultClickListener(this));
        viewSortButton.setOnClickListener(new SortViewClickListener(this));
        titleSortButton.setOnClickListener(new SortNameClickListener(this));
        artistSortButton.setOnClickListener(new SortArtistClickListener(this));
        albumSortButton.setOnClickListener(new SortAlbumClickListener(this));
        durationSortButton.setOnClickListener(new SortDurationClickListener(this));
        songDateModifiedSortButton.setOnClickListener(new SortDateModifiedClickListener(this));
        albumTrackCountButton.setOnClickListener(new SortAlbumTracksClickListener(this));
        artistAlbumCountButton.setOnClickListener(new SortArtistAlbumsClickListener(this));
        artistTrackCountButton.setOnClickListener(new ArtistSortClickListener(this));
        playlistSortButton.setOnClickListener(new SortByNameClickListener(this));
        dateAddedSortButton.setOnClickListener(new SortByDateAddedClickListener(this));
        dateModifiedSortButton.setOnClickListener(new SortByDateModifiedClickListener(this));
        ascendingCheckBox.setOnClickListener(new ToggleOptionClickListener(this, ascendingCheckBox, currentFragmentTag));
        downloadedCheckBox.setOnClickListener(new ToggleCheckListener(this, downloadedCheckBox, currentFragmentTag));

    }

    //show sort menu for each fragment
    private void showMenuForTab(String currentFragmentTag) {
        // Each matching tag shows one section and hides the other three plus the downloaded row;
        // an unknown tag changes no visibility, and a null tag throws on equals.
        if (currentFragmentTag.equals("SONG")) {
            layoutSong.setVisibility(View.VISIBLE);
            layoutPlaylist.setVisibility(View.GONE);
            layoutArtists.setVisibility(View.GONE);
            layoutAlbum.setVisibility(View.GONE);
            layoutDownloaded.setVisibility(View.GONE);
        }
        if (currentFragmentTag.equals("ALBUM")) {
            layoutSong.setVisibility(View.GONE);
            layoutAlbum.setVisibility(View.VISIBLE);
            layoutArtists.setVisibility(View.GONE);
            layoutPlaylist.setVisibility(View.GONE);
            layoutDownloaded.setVisibility(View.GONE);
        }
        if (currentFragmentTag.equals("ARTIST")) {
            layoutSong.setVisibility(View.GONE);
            layoutPlaylist.setVisibility(View.GONE);
            layoutArtists.setVisibility(View.VISIBLE);
            layoutAlbum.setVisibility(View.GONE);
            layoutDownloaded.setVisibility(View.GONE);
        }
        if (currentFragmentTag.equals("PLAYLIST")) {
            layoutSong.setVisibility(View.GONE);
            layoutPlaylist.setVisibility(View.VISIBLE);
            layoutArtists.setVisibility(View.GONE);
            layoutAlbum.setVisibility(View.GONE);
            layoutDownloaded.setVisibility(View.GONE);
        }
    }

    //position popup next to the anchor view
    private void positionPopup(View triggerView, View popup) {
        // Unlike MoreActionsPopup, this window is built without the focusable flag, so it does not
        // take focus while open.
        popupWindow = new PopupWindow(popup, WRAP_CONTENT, WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final ImageView arrowUp = popup.findViewById(R.id.pw_song_arrow_up);

        final ImageView arrowDown = popup.findViewById(R.id.pw_song_arrow_down);

        int[] location = new int[2];
        triggerView.getLocationOnScreen(location);

        Rect anchorRect = new Rect();
        anchorRect.left = location[0];
        anchorRect.top = location[1];
        anchorRect.right = anchorRect.left + triggerView.getWidth();
        anchorRect.bottom = anchorRect.top + triggerView.getHeight();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Same placement rule as MoreActionsPopup but with four times the one-item dimension: an
        // anchor whose top is less than that plus its own height gets the popup below it with the
        // up arrow, otherwise above it with the down arrow.
        int threshold = (int) context.getResources().getDimension(R.dimen.dp_popup_threshold_one_item) * 4;
        int arrowSize = (int) context.getResources().getDimension(R.dimen.dp_popup_arrow);

        if (anchorRect.top < threshold + triggerView.getHeight()) {
            arrowDown.setVisibility(View.GONE);
            arrowUp.setVisibility(View.VISIBLE);

            // x is measured from the right edge and y from the top, e.g. anchor bottom 300 and
            // arrow 24 give y = 276.
            popupWindow.showAtLocation(triggerView, Gravity.RIGHT | Gravity.TOP, triggerView.getWidth() / 2, anchorRect.bottom - arrowSize);
        } else {
            arrowDown.setVisibility(View.VISIBLE);
            arrowUp.setVisibility(View.GONE);
            // Here y counts up from the bottom: screen height 2000, anchor top 1500 and arrow 24
            // give y = 476.
            popupWindow.showAtLocation(triggerView, Gravity.RIGHT | Gravity.BOTTOM, triggerView.getWidth() / 2, displayMetrics.heightPixels - anchorRect.top - arrowSize);
        }
    }

    //save ascending default list for song,album,artist,playlist
    final void saveAscendingForTab(String currentFragmentTag, boolean checked) {
        if (currentFragmentTag.equals("SONG")) {
            AppPreferences.setSongSortAscending(context, checked);
            AppPreferences.setSongDownloaded(context, downloaded);
        }
        Log.d("jdoe", "fragmentTAg :: " + currentFragmentTag);
        if (currentFragmentTag.equals("ALBUM")) {
            AppPreferences.setAlbumSortAscending(context, checked);
        }
        if (currentFragmentTag.equals("ARTIST")) {
            AppPreferences.setArtistSortAscending(context, checked);
        }
        if (currentFragmentTag.equals("PLAYLIST")) {
            AppPreferences.setPlaylistSortAscending(context, checked);
        }
    }

    /**
     * Writes the downloaded flag only for the SONG tab; other tags are ignored.
     */
    void saveSongDownloaded(String fragmentTag, boolean downloaded) {
        if (fragmentTag.equals("SONG")) {
            AppPreferences.setSongDownloaded(context, downloaded);
        }

    }

    /**
     * Copies the loaded flags into the radio buttons of every section, hidden ones included; it
     * needs loadSortChecks to have run and show to have bound the buttons, or it throws on a null
     * button.
     */
    private void checkSort() {
        defaultSortButton.setChecked(defaultSortChecked);
        viewSortButton.setChecked(viewSortChecked);
        titleSortButton.setChecked(titleSortChecked);
        albumSortButton.setChecked(albumSortChecked);
        artistSortButton.setChecked(artistSortChecked);
        durationSortButton.setChecked(durationSortChecked);
        songDateModifiedSortButton.setChecked(dateModifiedSortChecked);
        albumTrackCountButton.setChecked(albumTrackCountChecked);
        artistAlbumCountButton.setChecked(artistAlbumCountChecked);
        artistTrackCountButton.setChecked(artistTrackCountChecked);
        playlistSortButton.setChecked(playlistNameSortChecked);
        dateAddedSortButton.setChecked(playlistDateAddedChecked);
        dateModifiedSortButton.setChecked(playlistDateModifiedChecked);
    }

    //load ascending default list for song,album,artist,playlist
    private void loadAscendingForTab(String currentFragmentTag) {
        Log.d("jdoe","checkSortAscendingByTab :: " + currentFragmentTag);
        if (currentFragmentTag.equals("SONG")) {
            ascending = AppPreferences.isSongSortAscending(context);
            downloaded = AppPreferences.isSongDownloaded(context);
        }
        if (currentFragmentTag.equals("ALBUM")) {
            ascending = AppPreferences.isAlbumSortAscending(context);
        }
        if (currentFragmentTag.equals("ARTIST")) {
            ascending = AppPreferences.isArtistSortAscending(context);
        }
        if (currentFragmentTag.equals("PLAYLIST")) {
            ascending = AppPreferences.isPlaylistSortAscending(context);
        }
    }

    //load checked for each sort type
    private void loadSortChecks() {
        defaultSortChecked = AppPreferences.getSongSort(context).equals(SongSort.DEFAULT);
        viewSortChecked = AppPreferences.getSongSort(context).equals(SongSort.VIEW);
        titleSortChecked = AppPreferences.getSongSort(context).equals(SongSort.NAME);
        albumSortChecked = AppPreferences.getSongSort(context).equals(SongSort.ALBUM);
        artistSortChecked = AppPreferences.getSongSort(context).equals(SongSort.ARTIST);
        durationSortChecked = AppPreferences.getSongSort(context).equals(SongSort.DURATION);
        dateModifiedSortChecked = AppPreferences.getSongSort(context).equals(SongSort.DATE_MODIFIED);
        albumNameSortChecked = AppPreferences.getAlbumSort(context).equals(AlbumSort.NAME);
        albumTrackCountChecked = AppPreferences.getAlbumSort(context).equals(AlbumSort.NO_OF_TRACKS);
        artistNameSortChecked = AppPreferences.getArtistSort(context).equals(ArtistSort.NAME);
        artistAlbumCountChecked = AppPreferences.getArtistSort(context).equals(ArtistSort.NO_OF_ALBUMS);
        artistTrackCountChecked = AppPreferences.getArtistSort(context).equals(ArtistSort.NO_OF_TRACKS);
        playlistNameSortChecked = AppPreferences.getPlaylistSort(context).equals(PlaylistSort.NAME);
        playlistDateAddedChecked = AppPreferences.getPlaylistSort(context).equals(PlaylistSort.DATE_ADDED);
        playlistDateModifiedChecked = AppPreferences.getPlaylistSort(context).equals(PlaylistSort.DATE_MODIFIED);
    }
}
