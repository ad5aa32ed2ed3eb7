/*
 * Binds and releases the seven view fields of a FolderSelectAdapter row holder. The constructor
 * finds each id in the row view and assigns it to the holder's package-visible field, failing with
 * a message naming the field if the view is absent or has the wrong type. unbind sets all seven
 * fields and the stored holder to null, and calling it again throws IllegalStateException.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude.item;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class FolderSelectAdapter$ViewHolder_ViewBinding implements Unbinder {

    private FolderSelectAdapter.ViewHolder target;

    public FolderSelectAdapter$ViewHolder_ViewBinding(FolderSelectAdapter.ViewHolder target, View source) {
        this.target = target;

        target.cbItemFolderSelected = Utils.findRequiredViewAsType(source, R.id.cbItemFolderSelected, "field 'cbItemFolderSelected'", CheckBox.class);
        target.ivItemFolderAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_folder_avatar, "field 'ivItemFolderAvatar'", ImageView.class);
        target.tvItemFolderTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_folder_title, "field 'tvItemFolderTitle'", TextView.class);
        target.tvItemFolderPath = Utils.findRequiredViewAsType(source, R.id.tv_item_folder_path, "field 'tvItemFolderPath'", TextView.class);
        target.rlFolder = Utils.findRequiredViewAsType(source, R.id.rl_folder, "field 'rlFolder'", RelativeLayout.class);
        target.btnShow = Utils.findRequiredViewAsType(source, R.id.btn_show, "field 'btnShow'", ImageButton.class);
        target.btnInfo = Utils.findRequiredViewAsType(source, R.id.btn_info, "field 'btnInfo'", ImageButton.class);
    }

    @Override
    public void unbind() {
        FolderSelectAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored holder before the fields is what makes a second unbind hit the check
        // above.
        this.target = null;

        target.cbItemFolderSelected = null;
        target.ivItemFolderAvatar = null;
        target.tvItemFolderTitle = null;
        target.tvItemFolderPath = null;
        target.rlFolder = null;
        target.btnShow = null;
        target.btnInfo = null;
    }
}
