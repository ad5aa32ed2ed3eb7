/*
 * Fills the five view fields of FileMemoryAdapter$ViewHolder from an item view and clears them
 * again in unbind, which may run only once.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.tree;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class FileMemoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FileMemoryAdapter$ViewHolder target;

    public FileMemoryAdapter$ViewHolder_ViewBinding(FileMemoryAdapter$ViewHolder target,
                                                    View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.item_name_folder, "field 'title'", TextView.class);
        // Optional lookups return null instead of throwing when the id is absent, so timeCreate
        // and itemSizeCount must be null-checked before use. A view that is present but of the
        // wrong type still throws.
        target.timeCreate = Utils.findOptionalViewAsType(source, R.id.item_create_time, "field 'timeCreate'", TextView.class);
        target.itemSizeCount = Utils.findOptionalViewAsType(source, R.id.item_size, "field 'itemSizeCount'", TextView.class);
        // Back to required lookups: a missing thumbnail or more-option view makes construction
        // fail.
        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.item_thumbnail_image, "field 'thumbnail'", ImageView.class);
        target.moreOption = Utils.findRequiredViewAsType(source, R.id.item_more_option, "field 'moreOption'", ImageView.class);
    }

    @Override
    public void unbind() {
        FileMemoryAdapter$ViewHolder target = this.target;
        // Throws on a second call, once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.timeCreate = null;
        target.itemSizeCount = null;
        target.thumbnail = null;
        target.moreOption = null;
    }
}
