/*
 * Wires AudioFragment's views and handlers from a root view. The constructor looks up each
 * required view, stores it in the fragment's field, and attaches SwitchTouchListener,
 * BoxSearchClickListener and RootContainerClickListener, which forward events to switchStatus and
 * fakeClick. unbind reverses this: it nulls the fragment fields, detaches the listeners, then runs
 * the base unbind. It may be called only once per binding.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.tree;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment_ViewBinding;

public class AudioFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null while bound; unbind sets it to null and uses that to reject a second call.
     */
    private AudioFragment target;

    /**
     * The views that carry listeners are kept so unbind can remove those listeners; root_container
     * has no fragment field of its own.
     */
    private View viewRootContainer;

    private View viewShowRoot;

    private View viewBoxSearch;

    /**
     * Setting a raw touch listener that never calls performClick triggers this accessibility lint
     * check, so the check is suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    public AudioFragment_ViewBinding(final AudioFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException, quoting the given description, when
        // the id is missing or the view has another type.
        target.rvFolder = Utils.findRequiredViewAsType(source, R.id.rv_audio, "field 'rvFolder'", RecyclerView.class);
        // Looked up once as a plain View because it fills both a field and a touch handler;
        // castView then checks that it is a SwitchCompat.
        view = Utils.findRequiredView(source, R.id.btn_show_root, "field 'swShowRoot' and method 'switchStatus'");
        target.swShowRoot = Utils.castView(view, R.id.btn_show_root, "field 'swShowRoot'", SwitchCompat.class);
        viewShowRoot = view;
        view.setOnTouchListener(new SwitchTouchListener(this, target));
        target.swipeRefreshFolders = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_folders, "field 'swipeRefreshFolders'", SwipeRefreshLayout.class);
        target.tvCurrentPath = Utils.findRequiredViewAsType(source, R.id.tv_current_path, "field 'tvCurrentPath'", TextView.class);
        target.ivSongNoSong = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivSongNoSong'", ImageView.class);
        target.tvSongNoSong = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvSongNoSong'", TextView.class);
        target.llAdsContainerEmptySong = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptySong'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.box_search, "field 'rootOnAccess' and method 'fakeClick'");
        target.rootOnAccess = view;
        viewBoxSearch = view;
        view.setOnClickListener(new BoxSearchClickListener(this, target));
        // root_container gets only a click handler, so no fragment field is set for it.
        view = Utils.findRequiredView(source, R.id.root_container, "method 'fakeClick'");
        viewRootContainer = view;
        view.setOnClickListener(new RootContainerClickListener(this, target));
    }

    @Override
    public void unbind() {
        final AudioFragment target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFolder = null;
        target.swShowRoot = null;
        target.swipeRefreshFolders = null;
        target.tvCurrentPath = null;
        target.ivSongNoSong = null;
        target.tvSongNoSong = null;
        target.llAdsContainerEmptySong = null;
        target.rootOnAccess = null;

        // Removing the listeners stops these views from calling into the fragment after unbinding.
        viewShowRoot.setOnTouchListener(null);
        viewShowRoot = null;
        viewBoxSearch.setOnClickListener(null);
        viewBoxSearch = null;
        viewRootContainer.setOnClickListener(null);
        viewRootContainer = null;

        // The base fields are cleared last, mirroring the constructor, where the base class bound
        // its fields first.
        super.unbind();

    }
}
