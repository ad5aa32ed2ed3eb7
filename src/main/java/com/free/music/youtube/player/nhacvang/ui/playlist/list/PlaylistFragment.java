/*
 * Shows the user's playlists in a RecyclerView and lets the user search, sort, create and open
 * them. A PlaylistListPresenter built in onCreate loads and filters the data and hands results
 * back through showPlaylists, which refills the one playlists list the adapter reads, then
 * switches the empty state and the count in the search title. Each edit in the search box goes
 * through onPlayListTextChanged to presenter.search, and the box text is saved in
 * onSaveInstanceState and restored in onCreateView. Opening a playlist adds a details fragment to
 * a child container and hides the host's FAB; setUserVisibleHint and handleBackPressed use that
 * container and detailsFragment to decide whether the list is covered. onCreate must run before
 * the view methods, since setupViews uses the presenter and context it sets.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

import com.free.music.youtube.player.nhacvang.BuildFlags;
import com.free.music.youtube.player.nhacvang.menu.MoreActionsPopup;
import com.free.music.youtube.player.nhacvang.menu.SortPopupMenu;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;
import com.free.music.youtube.player.nhacvang.ui.playlist.details.PlaylistDetailsFragment;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.utils.AdsManager;
import com.free.music.youtube.player.nhacvang.utils.FragmentNavigator;
import com.github.clans.fab.FloatingActionMenu;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class PlaylistFragment extends BaseFragment implements PlaylistView {
    @BindView(R.id.rv_playlist)
    RecyclerView rvPlaylist;
    @BindView(R.id.swipe_refresh_playlist)
    SwipeRefreshLayout swipeRefreshPlaylist;
    @BindView(R.id.iv_no_data)
    ImageView ivPlaylistNoPlaylist;
    @BindView(R.id.tv_no_data)
    TextView tvPlaylistNoPlaylist;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptyPlaylist;

    // Search box
    @BindView(R.id.ib_song_search)
    ImageView ibPlayListSearch;
    @BindView(R.id.txt_search_title)
    TextView tvPlayListSearchTitle;
    @BindView(R.id.actv_song_search_track)
    AutoCompleteTextView actvPlayListSearch;
    @BindView(R.id.rl_song_search)
    RelativeLayout rlPlayListSearch;
    @BindView(R.id.box_search)
    View boxPlayListSearch;
    @BindView(R.id.btn_sort_list)
    View btnSortList;

    /**
     * Set from getContext() in onCreate and used for the presenter, adapter, dialogs and strings,
     * so it is null before onCreate runs.
     */
    private Context context;
    private Unbinder unbinder;
    private FloatingActionMenu fabMenu;

    private PlaylistListPresenter presenter;
    private PlaylistAdapter adapter;
    /**
     * The adapter is given this same list instance in setupViews, so the list must be changed in
     * place and never reassigned, or the adapter would keep showing the old list.
     */
    private List<Playlist> playlists = new ArrayList<>();

    /**
     * The last text typed in the search box; while it is non-empty, showPlaylists leaves the title
     * and hint unchanged instead of writing the total count.
     */
    private String searchText = "";
    /**
     * Kept so that showAddPlaylistDialog can return early while a dialog is still showing, instead
     * of stacking a second one.
     */
    private MaterialDialog dialog;
    /**
     * Created on the first menu request and then reused for every later playlist.
     */
    private MoreActionsPopup popupMenu;

    private SortPopupMenu sortHelper;

    /**
     * Non-null from onPlaylistClick until handleBackPressed clears it; onBecameVisible forwards to
     * it while it is added.
     */
    private PlaylistDetailsFragment detailsFragment;

    private View rootView;

    /**
     * Creates a new instance of this fragment with an empty arguments bundle.
     *
     * @return A new instance of fragment PlaylistFragment.
     */
    public static PlaylistFragment newInstance() {
        Bundle args = new Bundle();
        PlaylistFragment fragment = new PlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment machinery; bind() must follow
        // before any bound field is used.
        rootView = inflater.inflate(R.layout.fragment_playlist, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The empty-state views are shared layout ids, so the playlist image and text are set
        // here.
        ivPlaylistNoPlaylist.setImageResource(R.drawable.ic_no_playlist);
        tvPlaylistNoPlaylist.setText(R.string.tab_playlist_no_playlist);

        // The FAB is only wired when isAdded() holds and the host is MainActivity; otherwise fabMenu
        // stays null and onPlaylistClick would fail on it.
        if (isAdded()) {
            if (getBaseActivity() instanceof MainActivity) {
                fabMenu = ((MainActivity) getBaseActivity()).fabCreatePlaylist;
                (fabMenu.findViewById(R.id.fab_add_playlist)).setOnClickListener(view -> {
                    showAddPlaylistDialog();
                    // fabMenu.close(true) is called right after the dialog opens.
                    fabMenu.close(true);
                });
            }
        }
        if (savedInstanceState != null) {
            // Setting the text fires the search watcher, so the presenter filters again;
            // onPlayListSearch then toggles the box, which opens it when it is hidden.
            if (!TextUtils.isEmpty(savedInstanceState.getString("searchText"))) {
                actvPlayListSearch.setText(savedInstanceState.getString("searchText"));
                onPlayListSearch();
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound view field is null, so nothing may touch a bound view once this
        // has run.
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    public void onPlaylistClick(Playlist playlist) {
        // The details fragment gets only the playlist id and not the Playlist object.
        detailsFragment = PlaylistDetailsFragment.newInstance(playlist.getId());
        // The FAB is hidden while details are shown; setUserVisibleHint() keeps it hidden as long as the details
        // container holds a fragment.
        fabMenu.setVisibility(View.GONE);
        // It goes into fr_playlist_details, the same child container that setUserVisibleHint
        // checks before it shows the FAB again.
        FragmentNavigator.addFragment(detailsFragment, true, "PLAYLIST_DETAILS", getChildFragmentManager(),
                R.id.fr_playlist_details);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // The presenter is attached before any view exists; the first loadPlaylists call waits
        // until setupViews.
        presenter = new PlaylistListPresenter(context);
        presenter.attachView(this);
        sortHelper = new SortPopupMenu(context);
    }

    @Override
    public void showPlaylists(List<Playlist> data) {
        // Stops the spinner that the pull-to-refresh listener in setupViews started.
        if (swipeRefreshPlaylist.isRefreshing()) {
            swipeRefreshPlaylist.setRefreshing(false);
        }
        // Refilling in place keeps the adapter's reference valid; null data is treated as an empty
        // list.
        playlists.clear();
        if (data != null) {
            playlists.addAll(data);
        }
        notifyWhenIdle(rvPlaylist, adapter);
        // With no playlists the title and hint drop the count, and the empty-state views are
        // shown.
        if (playlists.isEmpty()) {
            tvPlayListSearchTitle.setText(R.string.title_search_playlist);
            actvPlayListSearch.setHint(R.string.title_search_playlist);
            showEmptyState(true);
        } else {
            showEmptyState(false);
            // For example, 5 playlists and no search text give the title and hint "<search title>
            // (5)"; while a search is active the earlier text stays.
            if (TextUtils.isEmpty(searchText)) {
                tvPlayListSearchTitle.setText(context.getString(R.string.title_search_playlist)
                        + " (" + playlists.size() + ")");
                actvPlayListSearch.setHint(context.getString(R.string.title_search_playlist)
                        + " (" + playlists.size() + ")");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreateView to restore the search box after the fragment is recreated.
        outState.putString("searchText", actvPlayListSearch.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // fabMenu is only set when the host is MainActivity, so other hosts skip all FAB handling.
        if (fabMenu != null) {
            if (!visible) {
                fabMenu.setVisibility(View.GONE);
            } else if (getChildFragmentManager().findFragmentById(R.id.fr_playlist_details) == null) {
                fabMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.btn_clear_search_text)
    void onCleaPlayListSearch() {
        // The first tap empties the text, which fires the watcher and searches with an empty
        // string; a tap when the text is already empty closes the box, shows the title, makes the
        // search icon clickable again and hides the keyboard.
        if ((actvPlayListSearch.getText() != null) && !actvPlayListSearch.getText().toString().isEmpty()) {
            actvPlayListSearch.setText(null);
        } else {
            tvPlayListSearchTitle.setVisibility(View.VISIBLE);
            rlPlayListSearch.setVisibility(View.GONE);
            ibPlayListSearch.setClickable(true);
            AppUtils.setSoftInputVisible(getActivity(), false);
        }
    }

    @OnClick({R.id.ib_song_search, R.id.txt_search_title})
    void onPlayListSearch() {
        // Opening focuses the input, shows the keyboard, hides the title and makes the icon
        // non-clickable; the clear button restores the icon's clickability.
        if (rlPlayListSearch.getVisibility() == View.GONE) {
            rlPlayListSearch.setVisibility(View.VISIBLE);
            actvPlayListSearch.requestFocus();
            AppUtils.setSoftInputVisible(getActivity(), true);
            tvPlayListSearchTitle.setVisibility(View.GONE);
            ibPlayListSearch.setClickable(false);
        } else {
            rlPlayListSearch.setVisibility(View.GONE);
            tvPlayListSearchTitle.setVisibility(View.VISIBLE);
            AppUtils.setSoftInputVisible(getActivity(), false);
        }
    }

    @OnTextChanged(R.id.actv_song_search_track)
    void onPlayListTextChanged(CharSequence s, int start, int before, int count) {
        // The text is saved before the search so that showPlaylists, which the presenter may call
        // as a result, sees the current query.
        searchText = s.toString();
        search(s.toString());
    }

    @OnClick(R.id.btn_sort_list)
    void sortListPlayList() {
        // The sort popup is anchored under the sort button and given the "PLAYLIST" key.
        sortHelper.show(btnSortList, "PLAYLIST");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after ButterKnife has bound the views in onCreateView, so the bound fields are set
        // by now.
        setupViews();
    }

    private void setupViews() {
        tvPlayListSearchTitle.setText(R.string.title_search_playlist);
        actvPlayListSearch.setHint(R.string.title_search_playlist);
        // The adapter shares the playlists list and gets this fragment as its PlaylistListener for
        // row clicks and menus.
        adapter = new PlaylistAdapter(context, playlists, this);
        rvPlaylist.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvPlaylist.setAdapter(adapter);
        // A pull reloads the data, and showPlaylists turns the spinner off when the results
        // arrive.
        swipeRefreshPlaylist.setOnRefreshListener(() -> presenter.loadPlaylists());
        // The first load happens here, once the adapter is attached and can be notified.
        presenter.loadPlaylists();
        setupSearchBox();
    }

    private void showEmptyState(boolean isShow) {
        if (isShow) {
            // The sort button is hidden while there is nothing to sort; when the empty views show,
            // onBecameVisible may put a banner in the ad container.
            btnSortList.setVisibility(View.GONE);
            tvPlaylistNoPlaylist.setVisibility(View.VISIBLE);
            ivPlaylistNoPlaylist.setVisibility(View.VISIBLE);
            llAdsContainerEmptyPlaylist.setVisibility(View.VISIBLE);

            onBecameVisible();
        } else {
            btnSortList.setVisibility(View.VISIBLE);
            tvPlaylistNoPlaylist.setVisibility(View.GONE);
            ivPlaylistNoPlaylist.setVisibility(View.GONE);
            llAdsContainerEmptyPlaylist.setVisibility(View.GONE);
        }
    }

    private void setupSearchBox() {
        AppUtils.setSoftInputVisible(getActivity(), false);
        // SRC_IN tints the input's background drawable white while keeping its shape.
        actvPlayListSearch.getBackground().setColorFilter(ContextCompat.getColor(getActivity(),
                R.color.white), PorterDuff.Mode.SRC_IN);
        actvPlayListSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Any of these five editor actions runs the search again with the current text, hides
            // the keyboard, then gives focus back to the input after 200 ms.
            if ((actionId == EditorInfo.IME_ACTION_GO)
                    || (actionId == EditorInfo.IME_ACTION_DONE)
                    || (actionId == EditorInfo.IME_ACTION_SEND)
                    || (actionId == EditorInfo.IME_ACTION_SEARCH)
                    || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                search(actvPlayListSearch.getText().toString());
                UtilsLib.showOrHideKeyboard(getBaseActivity(), false);
                new Handler().postDelayed(() -> actvPlayListSearch.requestFocus(), 200);
            }
            // Returning false lets the editor also run its default handling for the action.
            return false;
        });
    }

    @Override
    public void showPlaylistMenu(View view, Playlist playlist, int index) {
        if (popupMenu == null) {
            popupMenu = new MoreActionsPopup(context);
        }
        popupMenu.show(view, playlist);
    }

    @Override
    public void onBecameVisible() {
        super.onBecameVisible();
        try {
            // Only acts when BuildFlags.testMode is set and the fragment is user-visible; while a
            // details fragment is added the call is passed on to it instead.
            if (BuildFlags.testMode && getUserVisibleHint()) {
                if (detailsFragment != null && detailsFragment.isAdded()) {
                    detailsFragment.onBecameVisible();
                } else {

                    // The container is checked for null because it is cleared by unbind after the
                    // view is destroyed.
                    if (playlists.isEmpty() && llAdsContainerEmptyPlaylist != null) {
                        try {
                            // AdsManager's two empty-page banners are tried in order; the first
                            // one whose ad view is visible is loaded into the container and the
                            // placeholder image is hidden, and if neither is, the image stays
                            // visible.
                            if (AdsManager.googleEmptyPageBanner != null && AdsManager.googleEmptyPageBanner.getAdView() != null
                                    && AdsManager.googleEmptyPageBanner.getAdView().getVisibility() == View.VISIBLE) {
                                ivPlaylistNoPlaylist.setVisibility(View.GONE);
                                AdsManager.googleEmptyPageBanner.loadBanner(llAdsContainerEmptyPlaylist);
                            } else if (AdsManager.facebookEmptyPageBanner != null && AdsManager.facebookEmptyPageBanner.getAdView() != null
                                    && AdsManager.facebookEmptyPageBanner.getAdView().getVisibility() == View.VISIBLE) {
                                ivPlaylistNoPlaylist.setVisibility(View.GONE);
                                AdsManager.facebookEmptyPageBanner.loadBanner(llAdsContainerEmptyPlaylist);
                            } else {
                                ivPlaylistNoPlaylist.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized boolean handleBackPressed() {
        // Closes the details fragment through onDestroy() and drops it, so onBecameVisible and setUserVisibleHint() treat
        // the list as uncovered again.
        if (detailsFragment != null) {
            detailsFragment.onDestroy();
            detailsFragment = null;
        }
        return super.handleBackPressed();
    }

    void showAddPlaylistDialog() {
        // Returns early while a dialog is showing, so repeated FAB taps open only one dialog.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.add_new_playlist_title);
        // Not cancelable, so the dialog closes only through Cancel or a valid Add.
        builder.cancelable(false);
        builder.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The input callback is empty; the name is checked in the onPositive handler below.
        builder.input(context.getString(R.string.add_new_playlist_hint), "",
                (dialog, input) -> {
                });
        builder.negativeText(R.string.msg_cancel);
        builder.onNegative((dialog, which) -> {
            // hide keyboard
            UtilsLib.hideKeyboard(context, dialog.getInputEditText());
            dialog.dismiss();
        });
        builder.positiveText(R.string.msg_add);
        // With autoDismiss(false) the dialog stays open, so the Add handler can reject a name and let the
        // user fix it.
        builder.autoDismiss(false);
        builder.onPositive((dialog, which) -> {
            // The name is trimmed, so "  Rock " becomes "Rock" and a name of only spaces counts as
            // empty.
            String newName = dialog.getInputEditText().getText().toString().trim();
            if (newName.isEmpty()) {
                AppUtils.showToast(context, R.string.msg_playlist_name_empty);
                return;
            }
            // The presenter decides whether the name is already used; on a clash a toast is shown
            // and the dialog stays open.
            if (presenter.isPlaylistNameTaken(newName)) {
                AppUtils.showToast(context, R.string.msg_playlist_name_exist);
                return;
            }
            // The dialog is dismissed only after createPlaylist has been called.
            presenter.createPlaylist(newName);
            dialog.dismiss();
        });
        dialog = builder.build();
        // IME_FLAG_NO_EXTRACT_UI stops a landscape keyboard from covering the dialog with its
        // full-screen editor; it must be set after build() and before show().
        dialog.getInputEditText().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        dialog.show();
    }

    private void search(String query) {
        // All filtering is done by the presenter; the fragment only passes on the raw query.
        presenter.search(query);
    }
}
