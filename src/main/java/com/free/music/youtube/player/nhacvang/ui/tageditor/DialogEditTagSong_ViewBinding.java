/*
 * Connects a DialogEditTagSong to its inflated layout. The constructor stores the seven text
 * fields on the target and attaches debouncing listeners that route the cancel and OK buttons to
 * onClickCancel and onClickOk. unbind reverses both steps: it nulls the fields and detaches the
 * listeners.
 */
package com.free.music.youtube.player.nhacvang.ui.tageditor;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class DialogEditTagSong_ViewBinding implements Unbinder {
  private DialogEditTagSong target;

  /**
   * Kept so that unbind can detach the listener from the exact view it was set on.
   */
  private View cancelView;

  private View okView;

  public DialogEditTagSong_ViewBinding(DialogEditTagSong target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, so a missing view
    // fails when the dialog binds, not on first use.
    target.songTitle = Utils.findRequiredViewAsType(source, R.id.title1, "field 'songTitle'", EditText.class);
    target.albumTitle = Utils.findRequiredViewAsType(source, R.id.title2, "field 'albumTitle'", EditText.class);
    target.artist = Utils.findRequiredViewAsType(source, R.id.artist, "field 'artist'", EditText.class);
    target.genre = Utils.findRequiredViewAsType(source, R.id.genre, "field 'genre'", EditText.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", EditText.class);
    target.trackNumber = Utils.findRequiredViewAsType(source, R.id.image_text, "field 'trackNumber'", EditText.class);
    target.lyrics = Utils.findRequiredViewAsType(source, R.id.lyrics, "field 'lyrics'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickOk'");
    okView = view;
    view.setOnClickListener(new OkClickListener(this, target));
  }

  @Override
  public void unbind() {
    DialogEditTagSong target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songTitle = null;
    target.albumTitle = null;
    target.artist = null;
    target.genre = null;
    target.year = null;
    target.trackNumber = null;
    target.lyrics = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
