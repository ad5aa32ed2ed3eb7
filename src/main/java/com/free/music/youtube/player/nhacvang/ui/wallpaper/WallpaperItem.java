/*
 * One pager page that displays a single drawable resource. newInstance stores the resource id in
 * the arguments under "drawable", onCreate reads it back, and onViewCreated loads it into the
 * bound image view through AppUtils.loadImage.
 */
package com.free.music.youtube.player.nhacvang.ui.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

public class WallpaperItem extends BaseFragment {

    @BindView(R.id.iv_wallpaper)
    AppCompatImageView ivWallpaper;

    private Context context;
    /**
     * This is zero if the fragment was created without the "drawable" argument, since
     * Bundle.getInt defaults to 0.
     */
    private int imageResId;
    private Unbinder unbinder;

    public static WallpaperItem newInstance(int imageResId) {
        Bundle args = new Bundle();
        // The "drawable" key has to match the one read in onCreate().
        args.putInt("drawable", imageResId);

        WallpaperItem wallpaperItem = new WallpaperItem();
        wallpaperItem.setArguments(args);
        return wallpaperItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_wallpaper, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ivWallpaper reference once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Arguments survive fragment re-creation, so the id is restored from them here rather than
        // held only in a field.
        imageResId = getArguments().getInt("drawable");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same resource id is passed for both image arguments.
        AppUtils.loadImage(context, imageResId, imageResId, ivWallpaper);
    }
}
