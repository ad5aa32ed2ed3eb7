/*
 * Binds the theme art image and the selection checkbox of one theme row by id. unbind clears both
 * fields and refuses to run a second time.
 */
package com.free.music.youtube.player.nhacvang.ui.theme;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class ThemeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ThemeAdapter.ViewHolder target;

    public ThemeAdapter$ViewHolder_ViewBinding(ThemeAdapter.ViewHolder target, View view) {
        this.target = target;

        target.ivItemThemeArt = Utils.findRequiredViewAsType(view, R.id.iv_item_theme_art, "field 'ivItemThemeArt'", ImageView.class);
        target.rbSelected = Utils.findRequiredViewAsType(view, R.id.rbSelected, "field 'rbSelected'", CheckBox.class);
    }

    @Override
    public void unbind() {
        ThemeAdapter.ViewHolder target = this.target;
        // target is set to null right after this check, so a repeated unbind always lands here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivItemThemeArt = null;
        target.rbSelected = null;
    }
}
