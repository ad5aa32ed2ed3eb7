/*
 * Runs the artist tab. A presenter loads or searches artists and calls showArtists, which refills
 * the list the adapter shares and switches between the empty state and the list, the sort button
 * and the counted search title. The search UI toggles between a title and an input box, and both
 * typing and IME actions run presenter.search. Choosing an artist adds an ArtistDetailsFragment
 * into a child container, and the more button opens a shared popup. Calls run in this order: the
 * presenter is attached in onCreate, views are bound in onCreateView, the adapter and first load
 * are set up in onViewCreated, and onDestroyView unbinds and detaches.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.free.music.youtube.player.nhacvang.BuildFlags;
import com.free.music.youtube.player.nhacvang.data.models.Artist;
import com.free.music.youtube.player.nhacvang.menu.MoreActionsPopup;
import com.free.music.youtube.player.nhacvang.menu.SortPopupMenu;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.ui.artist.details.ArtistDetailsFragment;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment;
import com.free.music.youtube.player.nhacvang.utils.AdsManager;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.utils.FragmentNavigator;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class ArtistFragment extends BaseFragment implements ArtistListView {
    @BindView(R.id.rv_artists)
    RecyclerView rvArtists;
    @BindView(R.id.swipe_refresh_artists)
    SwipeRefreshLayout swipeRefreshArtists;
    @BindView(R.id.iv_no_data)
    ImageView ivArtistNoArtist;
    @BindView(R.id.tv_no_data)
    TextView tvArtistNoArtist;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptyArtist;

    @BindView(R.id.ib_song_search)
    ImageView ibArtistSearch;
    @BindView(R.id.txt_search_title)
    TextView tvArtistSearchTitle;
    @BindView(R.id.actv_song_search_track)
    AutoCompleteTextView actvArtistSearch;
    @BindView(R.id.rl_song_search)
    RelativeLayout rlArtistSearch;
    @BindView(R.id.box_search)
    View boxArtistSearch;
    @BindView(R.id.btn_sort_list)
    View btnSortList;
    @BindView(R.id.btn_view_type)
    View btnViewType;


    private ArtistAdapter adapter;

    /**
     * The adapter holds this same instance, so results must be copied into it with clear and
     * addAll; assigning a new list would leave the adapter showing stale data.
     */
    private List<Artist> artists = new ArrayList<>();
    private ArtistListPresenter presenter;

    private ArtistDetailsFragment detailsFragment;
    private MoreActionsPopup artistMenu;
    private SortPopupMenu sortDialog;

    /**
     * Mirrors the last typed text. It is saved when the input view is gone, and when it is
     * non-empty the title stops showing a count.
     */
    private String searchText = "";

    Context context;
    private Unbinder unbinder;

    public static ArtistFragment newInstance() {
        Bundle args = new Bundle();

        ArtistFragment fragment = new ArtistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for the adapter, the presenter and the popups, all of which are built from it.
        context = getContext();

        presenter = new ArtistListPresenter(context);
        // Attached before any view exists, but the first load is requested only in setupViews,
        // after binding.
        presenter.attachView(this);

        this.sortDialog = new SortPopupMenu(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artists, container, false);

        unbinder = ButterKnife.bind(this, view);

        ivArtistNoArtist.setImageResource(R.drawable.ic_no_artist);
        tvArtistNoArtist.setText(R.string.tab_artist_no_artist);

        // setText fires onArtistsTextChanged through the watcher bound just above, so searchText
        // is set and a search runs. onArtistsSearch then toggles the box, which opens it when it
        // starts hidden.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("searchText"))) {
            this.actvArtistSearch.setText(savedInstanceState.getString("searchText"));
            onArtistsSearch();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();
    }

    /**
     * The empty-state ad logic runs only in test mode and while getUserVisibleHint() holds. An open details
     * fragment takes over visibility instead. The primary ad is preferred, then the fallback, and
     * only with no visible ad does the placeholder image show.
     */
    @Override
    public void onBecameVisible() {
        super.onBecameVisible();
        try {
            if (BuildFlags.testMode) {
                if (getUserVisibleHint()) {
                    if (this.detailsFragment != null && detailsFragment.isAdded()) {
                        detailsFragment.onBecameVisible();
                    } else {
                        if (this.artists.isEmpty()) {
                            if (AdsManager.googleEmptyPageBanner != null && AdsManager.googleEmptyPageBanner.getAdView() != null && AdsManager.googleEmptyPageBanner.getAdView().getVisibility() == View.VISIBLE) {
                                ivArtistNoArtist.setVisibility(View.GONE);
                                AdsManager.googleEmptyPageBanner.loadBanner(llAdsContainerEmptyArtist);
                            } else {
                                if (AdsManager.facebookEmptyPageBanner != null && AdsManager.facebookEmptyPageBanner.getAdView() != null && AdsManager.facebookEmptyPageBanner.getAdView().getVisibility() == View.VISIBLE) {
                                    ivArtistNoArtist.setVisibility(View.GONE);
                                    AdsManager.facebookEmptyPageBanner.loadBanner(llAdsContainerEmptyArtist);
                                } else {
                                    ivArtistNoArtist.setVisibility(View.VISIBLE);
                                }
                            }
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
        // Dropping the reference makes onBecameVisible handle this fragment's own empty state
        // again instead of delegating to the details screen.
        if (this.detailsFragment != null) {
            detailsFragment.onDestroy();
            detailsFragment = null;
        }

        return super.handleBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // After unbind the input field is null, so the cached searchText is saved instead.
        outState.putString("searchText", actvArtistSearch != null ? actvArtistSearch.getText().toString() : searchText);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here every bound view field is null, and any code that still touches them throws.
        unbinder.unbind();

        presenter.detachView();
    }

    @OnClick({R.id.txt_search_title, R.id.ib_song_search})
    void onArtistsSearch() {
        if (this.rlArtistSearch.getVisibility() == View.GONE) {
            this.rlArtistSearch.setVisibility(View.VISIBLE);
            this.actvArtistSearch.requestFocus();
            AppUtils.setSoftInputVisible(getActivity(), true);
            this.tvArtistSearchTitle.setVisibility(View.GONE);
            this.ibArtistSearch.setClickable(false);
        } else {
            this.rlArtistSearch.setVisibility(View.GONE);
            this.tvArtistSearchTitle.setVisibility(View.VISIBLE);
            AppUtils.setSoftInputVisible(getActivity(), false);
        }
    }

    @OnTextChanged(R.id.actv_song_search_track)
    void onArtistsTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every text change, including a change to empty text, so clearing the field
        // reloads the unfiltered results from the presenter.
        this.searchText = charSequence.toString();
        search(charSequence.toString());
    }

    @OnClick(R.id.btn_clear_search_text)
    void onClearArtistSearch() {
        if (this.actvArtistSearch.getText() != null && !this.actvArtistSearch.getText().toString().isEmpty()) {
            this.actvArtistSearch.setText(null);
        } else {
            this.tvArtistSearchTitle.setVisibility(View.VISIBLE);
            this.rlArtistSearch.setVisibility(View.GONE);
            this.ibArtistSearch.setClickable(true);
            AppUtils.setSoftInputVisible(getActivity(), false);
        }
    }

    @OnClick(R.id.btn_sort_list)
    void sortListArtist() {
        // The key "ARTIST" tells the shared sort popup which list it is sorting.
        sortDialog.show(btnSortList, "ARTIST");
    }

    private void setupViews() {
        this.tvArtistSearchTitle.setText(R.string.title_search_artists);
        this.actvArtistSearch.setHint(R.string.title_search_artists);

        // The stored preference picks the first layout (a grid of 2 columns or a vertical list)
        // and the icon of the toggle button. The icon always shows the other mode.
        boolean useGrid = AppPreferences.isGridArtist(context);
        btnViewType.setVisibility(View.VISIBLE);
        ImageView img = btnViewType.findViewById(R.id.img_view_type);
        btnViewType.setOnClickListener(new GridViewToggleListener(this));
        if (useGrid) img.setImageResource(R.drawable.ic_list_view_24);
        else img.setImageResource(R.drawable.ic_grid_24);

        // The adapter gets the shared list, and this fragment acts as its ArtistItemListener.
        adapter = new ArtistAdapter(context, artists, this);
        rvArtists.setLayoutManager(useGrid ? new GridLayoutManager(context, 2) : new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        rvArtists.setAdapter(adapter);

        // Set before the first layout pass creates any holders, so the first rows are inflated
        // with the matching layout.
        adapter.setGridMode(useGrid);

        // This is the first load. Pulling to refresh repeats the same call, and showArtists stops
        // the spinner when results arrive.
        presenter.reloadArtists();

        swipeRefreshArtists.setOnRefreshListener(() -> presenter.reloadArtists());

        setupSearch();
    }

    private void setupSearch() {
        AppUtils.setSoftInputVisible(getActivity(), false);
        // SRC_IN tints the input's background drawable white.
        this.actvArtistSearch.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
        this.actvArtistSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Any of these five actions searches at once and hides the keyboard, then focus
            // returns to the input 200 ms later. Returning false still lets the default
            // editor-action handling run.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_SEND) {
                search(actvArtistSearch.getText().toString());
                UtilsLib.showOrHideKeyboard(getBaseActivity(), false);
                new Handler().postDelayed(() -> {
                    actvArtistSearch.requestFocus();
                }, 200);
            }
            return false;
        });
    }

    /**
     * Called only from the non-empty branch of showArtists, so there it always hides the empty
     * state.
     */
    private void updateEmptyState() {
        if (this.artists.isEmpty()) {
            showEmptyState(true);
        } else {
            showEmptyState(false);
        }
    }

    private void search(String keyword) {
        presenter.search(keyword);
    }

    @Override
    public void showArtists(List<Artist> artists) {
        // Stops the pull-to-refresh spinner once any result arrives, whether from a reload or a
        // search.
        if (swipeRefreshArtists.isRefreshing()) {
            swipeRefreshArtists.setRefreshing(false);
        }
        this.artists.clear();
        // A null result is treated like an empty one.
        if (artists != null) {
            this.artists.addAll(artists);
        }
        adapter.notifyDataSetChanged();

        if (this.artists.isEmpty()) {
            // The count is added only when no search is active. For example, 24 artists with empty
            // searchText give the title "<title> (24)". An empty result resets the title without a
            // count.
            if (TextUtils.isEmpty(this.searchText)) {
                tvArtistSearchTitle.setText(R.string.title_search_artists);
                actvArtistSearch.setHint(R.string.title_search_artists);
            }
            showEmptyState(true);
        } else {
            if (TextUtils.isEmpty(this.searchText)) {
                tvArtistSearchTitle.setText(this.context.getString(R.string.title_search_artists) + " (" + this.artists.size() + ")");
                actvArtistSearch.setHint(this.context.getString(R.string.title_search_artists) + " (" + this.artists.size() + ")");
            }
            updateEmptyState();
        }
    }

    private void showEmptyState(boolean show) {
        if (show) {
            btnSortList.setVisibility(View.GONE);
            tvArtistNoArtist.setVisibility(View.VISIBLE);
            ivArtistNoArtist.setVisibility(View.VISIBLE);
            llAdsContainerEmptyArtist.setVisibility(View.VISIBLE);
            // Runs the visibility logic again so that an ad or the placeholder image fills the
            // empty page.
            onBecameVisible();
        } else {
            btnSortList.setVisibility(View.VISIBLE);
            tvArtistNoArtist.setVisibility(View.GONE);
            ivArtistNoArtist.setVisibility(View.GONE);
            llAdsContainerEmptyArtist.setVisibility(View.GONE);
        }
    }


    @Override
    public void onArtistSelected(Artist artist) {
        // A new details fragment is made on each selection and kept, so back handling and
        // onBecameVisible can reach it.
        this.detailsFragment = ArtistDetailsFragment.newInstance(artist);

        FragmentNavigator.addFragment(detailsFragment, true, "ARTIST_DETAILS", getChildFragmentManager(), R.id.fr_artist_details);
    }

    @Override
    public void onArtistItemClick(View view, Artist artist, int position) {
        // Created on first use and reused for every later row.
        if (this.artistMenu == null) {
            this.artistMenu = new MoreActionsPopup(this.context);
        }
        this.artistMenu.show(view, artist);
    }

    @Override
    public void setGridViewMode(boolean grid) {
        ImageView img = btnViewType.findViewById(R.id.img_view_type);
        if (grid) {
            img.setImageResource(R.drawable.ic_list_view_24);
        } else {
            img.setImageResource(R.drawable.ic_grid_24);
        }
        // Setting a new layout manager and setting the adapter again discards the old holders, so
        // new rows are inflated with the mode set by setGridMode.
        rvArtists.setLayoutManager(grid ? new GridLayoutManager(getContext(), 2) : new LinearLayoutManager(getContext()));
        rvArtists.setItemAnimator(new DefaultItemAnimator());
        rvArtists.setAdapter(adapter);
        adapter.setGridMode(grid);
    }
}
