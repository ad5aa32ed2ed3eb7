/*
 * View holder for a row with a title, a thumbnail, a more-option icon and two text views that a
 * layout may omit. Its fields are assigned by FileMemoryAdapter$ViewHolder_ViewBinding, and its
 * onBind is empty.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.tree;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseViewHolder;

public class FileMemoryAdapter$ViewHolder extends BaseViewHolder {

    @BindView(R.id.item_name_folder) TextView title;

    /**
     * May stay null, because the binding looks up this field and itemSizeCount as optional.
     */
    @BindView(R.id.item_create_time) TextView timeCreate;

    @BindView(R.id.item_size) TextView itemSizeCount;

    @BindView(R.id.item_thumbnail_image) ImageView thumbnail;

    @BindView(R.id.item_more_option) ImageView moreOption;

    /**
     * Passes null to BaseViewHolder; the fields get their views from the binding class, not from
     * this constructor.
     */
    protected FileMemoryAdapter$ViewHolder() {
        super(null);
    }

    @Override
    protected void onBind() {

    }
}
