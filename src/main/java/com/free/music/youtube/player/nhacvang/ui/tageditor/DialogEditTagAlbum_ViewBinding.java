/*
 * Connects a DialogEditTagAlbum to its inflated layout: the constructor looks up the four text
 * fields in source by id and stores them on the target, and unbind later clears them.
 */
package com.free.music.youtube.player.nhacvang.ui.tageditor;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.utility.R;

public class DialogEditTagAlbum_ViewBinding implements Unbinder {
  private DialogEditTagAlbum target;

  public DialogEditTagAlbum_ViewBinding(DialogEditTagAlbum target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or the view is not an
    // EditText, so a wrong layout fails at bind time.
    target.albumTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'albumTitle'", EditText.class);
    target.albumArtist = Utils.findRequiredViewAsType(source,
        com.free.music.youtube.player.nhacvang.mp3.mp3player.R.id.album_artist, "field 'albumArtist'", EditText.class);
    target.genre = Utils.findRequiredViewAsType(source,
        com.free.music.youtube.player.nhacvang.mp3.mp3player.R.id.genre, "field 'genre'", EditText.class);
    target.year = Utils.findRequiredViewAsType(source,
        com.free.music.youtube.player.nhacvang.mp3.mp3player.R.id.year, "field 'year'", EditText.class);
  }

  @Override
  public void unbind() {
    DialogEditTagAlbum target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumTitle = null;
    target.albumArtist = null;
    target.genre = null;
    target.year = null;
  }
}
