/*
 * Opens the app's own ringtone editor for a song after the popup closes. It checks that the song's
 * data path is an editable audio file, parses it to a Uri and launches the editor, or shows a
 * toast when the file is unsupported or no Uri results.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.editor.AudioEditChecker;
import com.free.music.youtube.player.nhacvang.ui.editor.RingtoneEditActivity;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

class MakeRingtoneClickListener implements View.OnClickListener {
    final LocalSongPopupMenu menu;
    final Song song;

    MakeRingtoneClickListener(LocalSongPopupMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
        if (AudioEditChecker.isSupported(this.song.data)) {
            Uri uri = Uri.parse(this.song.data);
            // On a null Uri the user gets a toast and the editor is not started.
            if (uri == null) {
                AppUtils.showToast(menu.context, R.string.parse_uri_fail);
                return;
            }
            Intent intent = new Intent("android.intent.action.EDIT", uri);
            // Naming this app's package and the editor class makes the EDIT intent explicit, so
            // the system does not offer other editing apps.
            intent.setClassName(menu.context.getPackageName(), RingtoneEditActivity.class.getName());
            // From MainActivity the editor is started for a result with request code 1234; any
            // other context just starts it.
            if (menu.context instanceof MainActivity) {
                ((MainActivity) menu.context).startActivityForResult(intent, 1234);
            } else {
                menu.context.startActivity(intent);
            }
            return;
        }
        AppUtils.showToast(menu.context, R.string.msg_not_support_edit_audio_file);
    }
}
