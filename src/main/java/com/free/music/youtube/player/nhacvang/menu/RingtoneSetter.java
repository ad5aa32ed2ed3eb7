package com.free.music.youtube.player.nhacvang.menu;

import android.content.Context;
import android.content.Intent;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

/**
 * Sets a ringtone and, when the write settings permission is missing, remembers the song until the
 * user comes back from the permission screen.
 */
public class RingtoneSetter {

    private final Context context;
    private Song pendingSong;

    public RingtoneSetter(Context context) {
        this.context = context;
    }

    public void setRingtone(Song song) {
        if (!AppUtils.canWriteSettings(context)) {
            pendingSong = song;//so that we can complete the operation after permission is granted by user
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).setPendingRingtone(this);
            }
            // ask the user for the write settings permission
            AppUtils.openWriteSettings(context);
        } else {
            //if permission is already in place , skip the waiting ans set song as ringtone
            AppUtils.setAsRingtone(context, song);
        }
    }

    /**
     * Must be forwarded from the host's activity result to finish a ringtone request that was put
     * on hold.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10 is the request code of the write settings permission screen
        if (requestCode == 10) {
            if (AppUtils.canWriteSettings(context)) {
                if (pendingSong != null) {
                    // Goes back through setRingtone, so the permission is checked a second time
                    // before the ringtone is written.
                    setRingtone(pendingSong);
                }
            } else {
                // A denial shows a toast but keeps pendingSong, so a later grant can still use it.
                AppUtils.showToast(context, R.string.lbl_alert_write_settings_has_been_denied);
            }
        }
    }
}
