/*
 * Lists the excluded folders and lets the user take them out of the excluded set, either one at a
 * time from a row action or in bulk from the adapter's selection. onCreate builds the presenter
 * and attaches this view before onCreateView binds the widgets. onViewCreated then wires the
 * RecyclerView to the folders list and asks the presenter to load, and the presenter answers
 * through showFolders. showFolders refills the list in place, toggles the empty-state views and
 * tells the host ExcludeSongActivity whether the list is empty. The floating button opens the
 * include-folders screen and hides or shows itself as the list scrolls.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude.item.exclude;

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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.free.music.youtube.player.nhacvang.BuildFlags;
import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.exclude.ExcludeBaseFragment;
import com.free.music.youtube.player.nhacvang.ui.exclude.ExcludeSongActivity;
import com.free.music.youtube.player.nhacvang.ui.exclude.item.FolderSelectAdapter;
import com.free.music.youtube.player.nhacvang.ui.exclude.item.include.IncludeFoldersFragment;
import com.free.music.youtube.player.nhacvang.ui.settings.LocaleContextWrapper;
import com.free.music.youtube.player.nhacvang.utils.AdsManager;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.utils.FragmentNavigator;

import java.util.ArrayList;
import java.util.List;

public class ExcludeFoldersFragment extends ExcludeBaseFragment implements ExcludeFoldersView {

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

    private Context context;
    private Unbinder unbinder;
    private FolderSelectAdapter adapter;
    /**
     * showFolders clears and refills this same instance rather than reassigning it; hasNoFolders
     * and onBecameVisible read it.
     */
    private List<Folder> folders = new ArrayList<>();

    /**
     * Created in onCreate, so it exists before initViews loads data and before
     * ExcludeFolderClickListener calls it; it is package-private so that listener can reach it.
     */
    ExcludeFoldersPresenter presenter;


    public static ExcludeFoldersFragment newInstance() {
        Bundle args = new Bundle();
        ExcludeFoldersFragment fragment = new ExcludeFoldersFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ex_in_songs, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        adapter = new FolderSelectAdapter(context, folders, true,
                new ExcludeFolderClickListener(this));
        rvExInSongs.setLayoutManager(new LinearLayoutManager(context));
        rvExInSongs.setAdapter(adapter);
        rvExInSongs.addOnScrollListener(new FabScrollListener(this));

        // Loading starts only after the adapter is set, because showFolders writes to bound views
        // and notifies the adapter. With the hide-song preference on, the result arrives later on
        // the main thread.
        presenter.loadExcludedFolders();

        tvSongNoSong.setText(R.string.tab_exclude_nosong);
    }

    @OnClick(R.id.fab_add_exclude_folder)
    public void onClick(View view) {
        // Adds the include-folders screen into R.id.fr_normal_folder through the host activity's
        // fragment manager, with tag FOLDER_INCLUDE.
        FragmentNavigator.showFragment(IncludeFoldersFragment.newInstance(), true, "FOLDER_INCLUDE",
                getBaseActivity().getSupportFragmentManager(),
                R.id.fr_normal_folder);
    }


    /**
     * With an empty selection it only shows a toast and returns; otherwise the whole selection
     * goes to the presenter.
     */
    public void excludeSelectedFolders() {
        if (adapter != null && adapter.getSelectedFolders().isEmpty()) {
            AppUtils.showToast(context,
                    R.string.lbl_include_folders_selected_empty);
            return;
        }
        List<Folder> selectedFolders = adapter.getSelectedFolders();
        presenter.excludeFolders(selectedFolders);
    }

    public boolean hasNoFolders() {
        return folders.isEmpty();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Detaching also unregisters the presenter from EventBus, so list-changed events stop
        // reloading once the view is gone.
        presenter.detachView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The context is captured once here and reused by the presenter, the adapter and every
        // toast.
        context = getContext();
        presenter = new ExcludeFoldersPresenter(context);
        presenter.attachView(this);
    }


    @Override
    public void showFolders(List<Folder> folders) {
        // Clearing first means a null argument leaves an empty list, which shows the empty state.
        this.folders.clear();
        if (folders != null) {
            this.folders.addAll(folders);
        }

        if (this.folders.size() == 0) {
            tvSongNoSong.setVisibility(View.VISIBLE);
            ivSongNoSong.setVisibility(View.VISIBLE);
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            // With no folders, the ad-or-image choice in onBecameVisible is rerun right away.
            onBecameVisible();
        } else {
            tvSongNoSong.setVisibility(View.GONE);
            ivSongNoSong.setVisibility(View.GONE);
            llAdsContainerEmptySong.setVisibility(View.GONE);
        }
        ((ExcludeSongActivity) getBaseActivity()).updateEmptyState(hasNoFolders());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFoldersExcluded() {
        try {
            // The message depends on the selection size at callback time. More than one folder
            // gives the generic success text. Otherwise the first selected folder's name is
            // quoted, for example 'Music' followed by the localized text.
            if (adapter.getSelectedFolders().size() > 1) {
                AppUtils.showToast(context, R.string.msg_show_folder_successfully);
            } else {
                Folder folder = adapter.getSelectedFolders().get(0);
                AppUtils.showToast(context, "'" + folder.getName() + "' " + LocaleContextWrapper
                        .applyDefaultLanguage(context)
                        .getString(R.string.txt_show_folder));
            }
        } catch (Exception e) {
            // An empty selection makes get(0) throw. The exception is caught here, so the
            // selection is still cleared below.
            e.printStackTrace();
        }
        // Clearing comes after the message, because the message reads the selection.
        adapter.clearSelection();
    }

    @Override
    public void onBecameVisible() {
        super.onBecameVisible();
        try {
            // Shows the ad in the empty view when one is loaded, otherwise the empty image
            if (BuildFlags.testMode && folders.isEmpty() && getUserVisibleHint()) {
                // This branch runs only in test mode, while the list is empty and the fragment is
                // visible to the user. The banner counts as ready when its ad view exists and is
                // VISIBLE.
                if (AdsManager.googleEmptyPageBanner != null && AdsManager.googleEmptyPageBanner.getAdView() != null
                        && AdsManager.googleEmptyPageBanner.getAdView().getVisibility() == View.VISIBLE) {
                    ivSongNoSong.setVisibility(View.GONE);
                    AdsManager.googleEmptyPageBanner.loadBanner(llAdsContainerEmptySong);
                } else {
                    ivSongNoSong.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
