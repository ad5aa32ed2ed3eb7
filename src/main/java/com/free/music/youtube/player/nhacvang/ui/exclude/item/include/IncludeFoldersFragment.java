/*
 * Shows the folders currently included in the library as a selectable list and lets the user
 * exclude them. onCreate builds the presenter and attaches this view, onCreateView binds the
 * views, and onViewCreated wires the adapter and asks the presenter to load. The presenter answers
 * through showFolders and onFoldersHidden. The folders list is handed to the adapter and refilled
 * in place, and the empty state may try to show a banner ad.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude.item.include;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.exclude.ExcludeBaseFragment;
import com.free.music.youtube.player.nhacvang.ui.exclude.ExcludeSongActivity;
import com.free.music.youtube.player.nhacvang.ui.exclude.item.FolderSelectAdapter;
import com.free.music.youtube.player.nhacvang.utils.AdsManager;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class IncludeFoldersFragment extends ExcludeBaseFragment implements IncludeFoldersView {
    @BindView(R.id.rv_ex_in_songs)
    RecyclerView rvExInSongs;
    @BindView(R.id.iv_no_data)
    ImageView ivSongNoSong;
    @BindView(R.id.tv_no_data)
    TextView tvSongNoSong;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptySong;
    @BindView(R.id.fab_add_exclude_folder)
    FloatingActionButton fab;
    private FolderSelectAdapter adapter;
    IncludeFoldersPresenter presenter;
    /**
     * This list object is passed to the adapter in setupViews, and showFolders clears and refills
     * it rather than replacing it, so the reference the adapter was given stays the same.
     */
    private List<Folder> folders = new ArrayList<>();
    private Unbinder unbinder;
    private Context context;

    public static IncludeFoldersFragment newInstance() {

        Bundle args = new Bundle();

        IncludeFoldersFragment fragment = new IncludeFoldersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs both the bound views from onCreateView and the presenter from onCreate; the load is
     * requested only after the adapter is set, because showFolders calls
     * adapter.notifyDataSetChanged.
     */
    private void setupViews() {
        fab.setVisibility(View.GONE);
        adapter = new FolderSelectAdapter(context, folders, false, new FolderSelectCallback(this));
        rvExInSongs.setLayoutManager(new LinearLayoutManager(context));
        rvExInSongs.setAdapter(adapter);
        presenter.loadIncludeFolders();
        tvSongNoSong.setText(R.string.tab_include_nosong);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ex_in_songs, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound and the presenter is detached here; the presenter's detachView
        // also unregisters it from EventBus, so it stops reloading on song-list events.
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The presenter is created once per fragment instance with the context captured here, and
        // it is attached before any view exists; loads in loadIncludeFolders are skipped while
        // getView() is null.
        context = getContext();
        presenter = new IncludeFoldersPresenter(context);
        presenter.attachView(this);
    }

    @Override
    public void showFolders(List<Folder> folders) {
        // A null result is treated the same as an empty list.
        this.folders.clear();
        if (folders != null) {
            this.folders.addAll(folders);
        }

        // The empty state shows the text, image and ad container, then calls onBecameVisible so a
        // banner can replace the image.
        if (this.folders.size() == 0) {
            tvSongNoSong.setVisibility(View.VISIBLE);
            ivSongNoSong.setVisibility(View.VISIBLE);
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            onBecameVisible();
        } else {
            tvSongNoSong.setVisibility(View.GONE);
            ivSongNoSong.setVisibility(View.GONE);
            llAdsContainerEmptySong.setVisibility(View.GONE);
        }

        ((ExcludeSongActivity) getBaseActivity()).updateEmptyState(isListEmpty());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFoldersHidden() {
        try {
            // With two or more folders selected, a generic message is shown. With one, the toast
            // names it, for example "'Music' " followed by the hidden-folder text. With none,
            // get(0) throws and the catch block skips the toast, and the selection is still
            // cleared afterwards.
            if (adapter.getSelectedFolders().size() > 1) {
                AppUtils.showToast(context, R.string.msg_hiden_folder_successfully);
            } else {
                Folder folder = adapter.getSelectedFolders().get(0);
                AppUtils.showToast(context, "'" + folder.getName() + "' " + getString(R.string.txt_hidden_folder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.clearSelection();
    }

    @Override
    public void onBecameVisible() {
        super.onBecameVisible();
        try {
            // Ads in the empty state are only attempted in test mode with an empty list and when
            // getUserVisibleHint() holds.
            if (BuildFlags.testMode && folders.isEmpty() && getUserVisibleHint()) {
                // The banner is loaded into the empty-state container only when its ad view exists
                // and is visible, in which case the placeholder image is hidden; otherwise the
                // image is shown. Any exception is printed and ignored.
                if (AdsManager.googleEmptyPageBanner != null && AdsManager.googleEmptyPageBanner.getAdView() != null && AdsManager.googleEmptyPageBanner.getAdView().getVisibility() == View.VISIBLE) {
                    ivSongNoSong.setVisibility(View.GONE);
                    AdsManager.googleEmptyPageBanner.loadBanner(llAdsContainerEmptySong);
                } else {
                    ivSongNoSong.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * override handle back pressed
     *
     * @return true handle back pressed (used for fragment)
     */
    @Override
    protected boolean handleBackPressed() {
        // Delegates to the activity and reports the press as handled.
        getBaseActivity().onBackPressed();
        return true;
    }


    public void excludeSelectedFolders() {

        // check selected folder exists
        if (adapter != null && adapter.getSelectedFolders().isEmpty()) {
            AppUtils.showToast(context, R.string.lbl_exclude_folders_selected_empty);
            return;
        }

        List<Folder> selFolders = adapter.getSelectedFolders();
        presenter.excludeFolders(selFolders);

    }


    /**
     * Used by showFolders to report the empty state to the activity.
     */
    public boolean isListEmpty() {
        return folders.isEmpty();
    }

}
