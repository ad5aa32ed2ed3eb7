/*
 * Shows the songs of one playlist and lets the user play, shuffle, sort, add to or copy it. The
 * list is either a stored playlist or one of three built-in lists chosen by the ids -1, -2 and -3.
 * onCreate reads the id from the arguments bundle and attaches a presenter. onViewCreated builds
 * the adapter and asks the presenter to load, and showPlaylist, the view callback for a loaded
 * playlist, refills the songs list and toggles the empty-page views. That one songs list backs the
 * adapter, the play and shuffle calls and the per-song menu, so it is changed in place and never
 * replaced.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.free.music.youtube.player.nhacvang.BuildFlags;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.menu.LocalSongPopupMenu;
import com.free.music.youtube.player.nhacvang.menu.SortPopupMenu;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.data.models.sorts.SongSort;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.pservices.loaders.MostPlayedSongsProvider;
import com.free.music.youtube.player.nhacvang.pservices.loaders.RecentlyAddedSongsProvider;
import com.free.music.youtube.player.nhacvang.ui.base.SongAdapterFragment;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;
import com.free.music.youtube.player.nhacvang.ui.playlist.addsong.playlist.PlaylistAddSongActivity;
import com.free.music.youtube.player.nhacvang.ui.songs.SongAdapter;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeManager;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.utils.AdsManager;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaylistDetailsFragment extends SongAdapterFragment implements PlaylistDetailsView {

    /**
     * Returned by the bind call in onCreateView and released in onDestroyView, which clears the
     * bound view fields below.
     */
    private Unbinder unbinder;
    @BindView(R.id.tv_no_data)
    TextView tvPlDetailNoSong;
    @BindView(R.id.iv_no_data)
    ImageView ivPlDetailNoSong;
    @BindView(R.id.tv_pl_detail_title)
    TextView tvPlDetailTitle;
    @BindView(R.id.rv_pl_detail)
    RecyclerView rvPlDetail;
    @BindView(R.id.swipe_refresh_pl_detail)
    SwipeRefreshLayout swipeRefreshPlDetail;
    @BindView(R.id.ib_pl_detail_more)
    ImageView ivPlMore;
    @BindView(R.id.ib_pl_detail_add)
    ImageView ivPlDetailAdd;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptyPlDetail;

    /**
     * Set in onCreate. showPopupAt casts it to Activity, so the fragment must be hosted by an
     * Activity when a popup is shown.
     */
    private Context context;
    private PlaylistDetailsPresenter presenter;
    private GreenDAOHelper daoHelper;

    /**
     * Read from the arguments in onCreate. -1, -2 and -3 select the built-in lists handled in
     * showPlaylist and hide the add button; any other value is looked up as a stored playlist.
     */
    private long playlistId;
    /**
     * Display name of the last loaded playlist, used to prefill the save-as dialog.
     */
    private String playlistName;
    /**
     * The single list the adapter shows. showPlaylist clears and refills it and then notifies the
     * adapter, so assigning a new list here would leave the adapter on the old one.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private LocalSongPopupMenu songMenu;
    /**
     * The most recent popup, kept so that a new popup can dismiss it and its menu items can close
     * it.
     */
    private PopupWindow popupWindow;
    private SortPopupMenu sortMenu;
    /**
     * Kept so that a second save-as request is ignored while the first dialog is still on screen.
     */
    private MaterialDialog dialog;

    /**
     * The id travels in the arguments bundle so that it survives the fragment being recreated; onCreate()
     * reads it back under the same "playlistId" key.
     */
    public static PlaylistDetailsFragment newInstance(long playlistId) {
        Bundle b = new Bundle();
        b.putLong("playlistId", playlistId);
        PlaylistDetailsFragment fragment = new PlaylistDetailsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Shows or hides the empty-page text, icon and ad container together. When showing them it
     * also calls onBecameVisible, so a banner can be placed in the container.
     */
    private void setEmptyViewsVisible(boolean visible) {
        if (visible) {
            tvPlDetailNoSong.setVisibility(View.VISIBLE);
            ivPlDetailNoSong.setVisibility(View.VISIBLE);
            llAdsContainerEmptyPlDetail.setVisibility(View.VISIBLE);
            onBecameVisible();

        } else {
            tvPlDetailNoSong.setVisibility(View.GONE);
            ivPlDetailNoSong.setVisibility(View.GONE);
            llAdsContainerEmptyPlDetail.setVisibility(View.GONE);

        }
    }

    /**
     * Unbinding nulls the bound views and removes their click listeners. The view is then detached
     * from the presenter it was attached to in onCreate.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        // getArguments() is null unless the fragment was built through newInstance, so creating it
        // any other way fails here.
        playlistId = getArguments().getLong("playlistId");

        presenter = new PlaylistDetailsPresenter(context);
        presenter.attachView(this);
    }

    /**
     * Hands the id to the add-song screen under the PLAYLIST_ID extra and starts that screen from
     * the stored context.
     */
    @OnClick(R.id.ib_pl_detail_add)
    void onAddSongToPlaylist() {
        Intent intentPlaylistAddSong = new Intent(context, PlaylistAddSongActivity.class);
        intentPlaylistAddSong.putExtra("PLAYLIST_ID", playlistId);
        context.startActivity(intentPlaylistAddSong);
    }

    @OnClick(R.id.ib_pl_detail_back)
    void onBack() {
        // Assumes the host is MainActivity. After the back press pops this page, the
        // create-playlist button is made visible again; handleBackPressed does the same for the
        // system back key.
        getBaseActivity().onBackPressed();
        ((MainActivity) getBaseActivity()).fabCreatePlaylist.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ib_pl_detail_more)
    void onShowAlbumContextMenu() {
        showPlaylistPopupMenu();
    }

    /**
     * Opens the sort menu anchored at the tapped button, with SONG as its list type.
     */
    @OnClick(R.id.btn_sort_list)
    void sortListSong(View v) {
        sortMenu.show(v, "SONG");
    }

    /**
     * Closes any open popup first so that at most one is on screen. Inflating with a null parent
     * leaves the sizing to the popup's wrap-content bounds.
     */
    @SuppressLint("RestrictedApi")
    private void showPlaylistPopupMenu() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_playlist, null);

        // The popup is shown before its items are wired. The click lambdas read popupWindow only
        // when tapped, and showPopupAt has set it by then.
        showPopupAt(ivPlMore, view);

        ThemeManager.getInstance().getCurrentTheme();
        view.findViewById(R.id.menu_shuffle_all).setBackgroundResource(R.color.white);
        view.findViewById(R.id.menu_shuffle_all).setOnClickListener(v -> {
            popupWindow.dismiss();
            MusicPlayerRemote.shuffleAll(songs, true);
        });

        view.findViewById(R.id.menu_save_as).setBackgroundResource(R.color.white);
        view.findViewById(R.id.menu_save_as).setOnClickListener(v -> {
            popupWindow.dismiss();
            showSavePlaylistDialog();
        });
    }

    /**
     * Places a focusable wrap-content popup beside the anchor: below it when the anchor is near
     * the top of the screen, above it otherwise. The transparent background lets outside taps
     * dismiss it. With Gravity.RIGHT, the x offset of half the anchor's width is counted from the
     * screen's right edge.
     */
    private void showPopupAt(View anchorView, View popupView) {
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1],
                location[0] + anchorView.getWidth(),
                location[1] + anchorView.getHeight());

        // Screen height is needed only in the above-anchor case, whose y offset is measured up
        // from the bottom edge.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Worked case: with a one-item dimension of 48 px the threshold is 192. An anchor 40 px
        // high with its top at 100 gives 100 < 232, so the popup hangs from y = 140 minus the
        // arrow size. With the anchor top at 800 on a 1920 px screen, the popup is anchored 1120
        // minus arrow px above the bottom, so its lower edge reaches arrow px into the anchor.
        int topBottomThreshold = (int) context.getResources().getDimension(R.dimen.dp_popup_threshold_one_item) * 4;
        int arrowSize = (int) context.getResources().getDimension(R.dimen.dp_popup_arrow);
        if (anchorRect.top < topBottomThreshold + anchorView.getHeight()) {
            popupWindow.showAtLocation(anchorView, Gravity.RIGHT | Gravity.TOP, anchorView.getWidth() / 2, anchorRect.bottom - arrowSize);
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.RIGHT | Gravity.BOTTOM, anchorView.getWidth() / 2, dm.heightPixels - anchorRect.top - arrowSize);
        }
    }

    /**
     * Returns at once while a previous dialog is showing. The input is prefilled with the copy-of
     * label, a space and the current playlist name.
     */
    private void showSavePlaylistDialog() {
        if (dialog != null && dialog.isShowing()) return;

        String strCopyOf = context.getString(R.string.lbl_copy_of);
        String strPlaylistName = this.playlistName;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.add_new_playlist_title);
        // Back presses and outside taps do not close the dialog; only Cancel or a valid Add does.
        builder.cancelable(false);
        builder.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The input callback is left empty because the Add handler reads the field directly.
        builder.input(context.getString(R.string.add_new_playlist_hint), strCopyOf + " " + strPlaylistName, (materialDialog, charSequence) -> {

        });

        builder.negativeText(R.string.msg_cancel);
        builder.onNegative((materialDialog, which) -> {
            UtilsLib.hideKeyboard(context, materialDialog.getInputEditText());
            materialDialog.dismiss();
        });

        builder.positiveText(R.string.msg_add);
        // Without auto-dismiss, a failed check leaves the dialog up. The Add handler dismisses it
        // itself, and only after createPlaylist has been called.
        builder.autoDismiss(false);
        builder.onPositive((materialDialog, which) -> {
            // The name is trimmed first, so "  Mix  " is checked and saved as "Mix", and a name of
            // only spaces counts as empty.
            String name = materialDialog.getInputEditText().getText().toString().trim();
            if (name.isEmpty()) {
                AppUtils.showToast(context, R.string.msg_playlist_name_empty);
                return;
            } else if (presenter.isPlaylistNameTaken(name)) {
                AppUtils.showToast(context, R.string.msg_playlist_name_exist);
                return;
            }

            presenter.createPlaylist(name);
            materialDialog.dismiss();
        });

        dialog = builder.build();
        dialog.show();
    }

    /**
     * Views are bound before anything touches them. daoHelper is fetched here and must be set
     * before showPlaylist loads a stored playlist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist_details, container, false);
        unbinder = ButterKnife.bind(this, view);

        sortMenu = new SortPopupMenu(context);
        daoHelper = DatabaseManager.getInstance().getHelper();
        ivPlDetailNoSong.setImageResource(R.drawable.ic_no_song);
        tvPlDetailNoSong.setText(R.string.tab_pl_detail_no_song);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        notifyAdapter();
    }

    /**
     * Runs from onViewCreated each time a view is built. It wraps the shared songs list in a fresh
     * adapter marked with this playlist id, then asks the presenter to load. The adapter is
     * attached before loadPlaylist because showPlaylist notifies it, and swipe-to-refresh repeats
     * the same load.
     */
    public void notifyAdapter() {
        super.songAdapter = new SongAdapter(context, songs, this, true);
        super.songAdapter.setSelectedId(playlistId);
        rvPlDetail.setLayoutManager(new LinearLayoutManager(context));
        rvPlDetail.setAdapter(super.songAdapter);

        presenter.loadPlaylist(playlistId);

        // Refresh when user swipe
        swipeRefreshPlDetail.setOnRefreshListener(() -> presenter.loadPlaylist(playlistId));

        // Built-in playlists have no add button
        if (playlistId == -1L || playlistId == -2L || playlistId == -3L) {
            ivPlDetailAdd.setVisibility(View.GONE);
        }
    }

    /**
     * The system back key also restores the create-playlist button before the base handling runs,
     * matching onBack; the host must be MainActivity.
     */
    @Override
    protected boolean handleBackPressed() {
        ((MainActivity) getBaseActivity()).fabCreatePlaylist.setVisibility(View.VISIBLE);
        return super.handleBackPressed();
    }

    /**
     * Acts only in test mode, with an empty list, while the page is visible to the user. The first
     * banner whose ad view exists and is visible is loaded into the empty-page container and the
     * no-song icon is hidden; if that banner does not qualify the second is tried, and if neither
     * does the icon is shown. Any exception is printed and swallowed.
     */
    @Override
    public void onBecameVisible() {
        super.onBecameVisible();
        try {
            if (BuildFlags.testMode) {
                if (songs.isEmpty()) {
                    if (getUserVisibleHint()) {
                        if (AdsManager.googleEmptyPageBanner != null && (AdsManager.googleEmptyPageBanner.getAdView() != null) && (AdsManager.googleEmptyPageBanner.getAdView().getVisibility() == View.VISIBLE)) {
                            ivPlDetailNoSong.setVisibility(View.GONE);
                            AdsManager.googleEmptyPageBanner.loadBanner(llAdsContainerEmptyPlDetail);
                        } else {
                            if (AdsManager.facebookEmptyPageBanner != null && (AdsManager.facebookEmptyPageBanner.getAdView() != null) && (AdsManager.facebookEmptyPageBanner.getAdView().getVisibility() == View.VISIBLE)) {
                                ivPlDetailNoSong.setVisibility(View.GONE);
                                AdsManager.facebookEmptyPageBanner.loadBanner(llAdsContainerEmptyPlDetail);
                            } else {
                                ivPlDetailNoSong.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Having a click handler makes the root container clickable, so taps on empty parts of the
     * page are consumed there.
     */
    @OnClick(R.id.root_container)
    void fakeClick() {
        // Dump click event here
    }

    /**
     * Stops the refresh spinner whether or not a playlist arrived. For a null playlist the list is
     * left as it was, and only the empty views are updated.
     */
    @Override
    public void showPlaylist(Playlist playlist) {
        // Update swipe-refresh view
        if (swipeRefreshPlDetail.isRefreshing())
            swipeRefreshPlDetail.setRefreshing(false);

        if (playlist != null) {
            playlistName = playlist.getShowedPlaylistName();
            tvPlDetailTitle.setText(playlist.getShowedPlaylistName());

            songs.clear();

            // For -1 and for stored playlists the helper receives the saved sort settings. The
            // lists for -2 and -3 come from providers and are sorted here with the same settings.
            List<Song> data = null;

            // Get song list
            if (playlist.getId() == -1L) {
                // Get recently-played item
                data = DatabaseManager.getInstance().getHelper().getSongListInHistory(AppPreferences.getSongSort(context), AppPreferences.isSongSortAscending(context));

            } else if (playlist.getId() == -2L) {
                data = MostPlayedSongsProvider.getSongs(context);
                sortSongs(data, AppPreferences.getSongSort(context), AppPreferences.isSongSortAscending(context));

            } else if (playlist.getId() == -3L) {
                data = RecentlyAddedSongsProvider.getSongs(context);
                sortSongs(data, AppPreferences.getSongSort(context), AppPreferences.isSongSortAscending(context));
            } else {
                data = daoHelper.getSongListOfPlaylist(playlist.getId(), AppPreferences.getSongSort(context), AppPreferences.isSongSortAscending(context));
            }

            // A null result is treated as an empty list, so the empty-page views appear.
            if (data == null) {
                data = new ArrayList<>();
            }

            songs.addAll(data);

            super.songAdapter.notifyDataSetChanged();
        }

        if (songs.isEmpty()) {
            setEmptyViewsVisible(true);
        } else {
            setEmptyViewsVisible(false);
        }

    }

    /**
     * Sorts the provider's list in place before it is copied into the field; the parameter shadows
     * that field. The comparator returns -1 for a positive raw difference, so larger values come
     * first unless isReverse flips the sign, and callers pass the ascending setting as isReverse.
     * For NAME with "B" against "A", compareTo is positive and gives -1, so "B" leads; with
     * isReverse, "A" leads. Unlisted sort types return 0, and the stable sort keeps the provider
     * order. The compared text fields must be non-null.
     */
    private void sortSongs(List<Song> songs, SongSort sortType, boolean isReverse) {
        Collections.sort(songs, (lhs, rhs) -> {
            long result = 0;

            if (sortType == SongSort.NAME) {
                result = lhs.title.compareTo(rhs.title);
            } else if (sortType == SongSort.ALBUM) {
                result = lhs.albumName.compareTo(rhs.albumName);
            } else if (sortType == SongSort.ARTIST) {
                result = lhs.artistName.compareTo(rhs.artistName);
            } else if (sortType == SongSort.DURATION) {
                result = lhs.duration - rhs.duration;
            } else if (sortType == SongSort.DATE_MODIFIED) {
                result = lhs.dateModified - rhs.dateModified;
            }

            if (isReverse) {
                result *= -1;
            }

            return (result > 0) ? -1 : ((result < 0) ? 1 : 0);
        });
    }

    /**
     * Reuses onBack, so a finished copy shows a toast and then closes the page the same way the
     * back button does.
     */
    @Override
    public void onPlaylistCopied() {
        AppUtils.showToast(context, R.string.msg_playlist_copy_ok);
        onBack();
    }

    /**
     * Starts playback of the whole shared list at the tapped position.
     */
    @Override
    public void onItemMoreClick(Song item, int position) {
        // Start playing
        MusicPlayerRemote.playSongs(songs, position, true);
    }

    /**
     * The song menu is created on first use and then reused. It receives the shared list along
     * with the tapped song and its position.
     */
    @Override
    public void onItemClick(View v, Song item, int position) {
        if (songMenu == null) {
            songMenu = new LocalSongPopupMenu(context, getChildFragmentManager());
        }

        songMenu.showSongMenu(v, item, position, songs);
    }
}
