/*
 * ButterKnife binding that finds the avatar and ad container in the inflated view and assigns them
 * to the fragment's fields; unbind clears them again and may run only once.
 */
package com.free.music.youtube.player.nhacvang.ui.player.fragments.player;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment_ViewBinding;
import de.hdodenhof.circleimageview.CircleImageView;

public class PlayingPlayerFragment_ViewBinding extends BaseFragment_ViewBinding {
    private PlayingPlayerFragment fragment2;

    public PlayingPlayerFragment_ViewBinding(PlayingPlayerFragment fragment, View source) {
        super(fragment, source);
        this.fragment2 = fragment;
        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // the view has a different type.
        fragment.ivSongAvatar = Utils.findRequiredViewAsType(source, R.id.iv_song_avatar, "field 'ivSongAvatar'", CircleImageView.class);
        fragment.llAdsContainerEmpty = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PlayingPlayerFragment fragment = this.fragment2;
        // A second unbind throws, because the first one set fragment2 to null.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment2 = null;
        fragment.ivSongAvatar = null;
        fragment.llAdsContainerEmpty = null;
        // This class's fields are cleared before the base class unbinds its own views.
        super.unbind();
    }
}
