package com.free.music.youtube.player.nhacvang.ui.tageditor;

import android.support.v4.app.j;

/**
 * Base for the tag editing dialogs; the callback reports the outcome of TagEditorTask.
 */
public abstract class TagEditor extends j {

    /** Notified when writing the edited tags has finished. */
    public interface TagEditorCallback{
        void onSuccess();
        void onFailure();
    }
}
