/*
 * Reports a TagEditor run as toasts. Success shows a toast at once on the calling thread, while
 * failure hands an EditTagFailRunnable to the main looper, and that runnable reads this object's
 * context.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.tageditor.TagEditor;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

class TagEditCallback implements TagEditor.TagEditorCallback {
    final SongAction action;
    /**
     * Context used for both the success and the failure toast.
     */
    final Context context;

    TagEditCallback(SongAction action, Context context) {
        this.action = action;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        AppUtils.showToast(context, R.string.edit_tag_success);
    }

    @Override
    public void onFailure() {
        // Failure may be reported off the main thread
        new Handler(Looper.getMainLooper()).post(new EditTagFailRunnable(this));
    }
}
