package com.free.music.youtube.player.nhacvang.ui.tageditor;

import android.support.v4.app.DialogFragment;

/**
 * Base for the tag editing dialogs; the callback reports the outcome of TagEditorTask.
 */
public abstract class TagEditor extends DialogFragment {

    /** Notified when writing the edited tags has finished. */
    public interface TagEditorCallback{
        void onSuccess();
        void onFailure();
    }
}
