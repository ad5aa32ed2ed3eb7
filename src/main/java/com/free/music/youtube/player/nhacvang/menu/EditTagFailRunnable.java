/*
 * Shows the edit-tag failure toast using the context of the callback that created it;
 * TagEditCallback.onFailure posts it to the main looper.
 */
package com.free.music.youtube.player.nhacvang.menu;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

class EditTagFailRunnable implements Runnable {
    final TagEditCallback callback;

    EditTagFailRunnable(TagEditCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppUtils.showToast(callback.context, R.string.edit_tag_fail);
    }
}
