/*
 * Holds a delete, rename or tag edit with positional arguments and runs it later against a
 * context. run sends Song items to MusicPlayerRemote or TagEditorTask, and it sends other items to
 * a new MediaItemActionHandler.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.ui.tageditor.TagEditorTask;

import org.jaudiotagger.tag.FieldKey;

import java.util.Collections;
import java.util.Map;

public class SongAction {

  public enum ActionType {DELETE, RENAME, EDITAG}

  public ActionType action;
  /**
   * Arguments are read by position: args[0] is the item, RENAME needs names after it, and EDITAG
   * needs a tag map. A missing entry throws ArrayIndexOutOfBoundsException in run.
   */
  public Object[] args;

  public SongAction(ActionType action, Object ... args) {
    this.action = action;
    this.args = args;
  }

  public void run(final Context context) {
    switch (action) {
      case DELETE: {
        // A Song goes through MusicPlayerRemote; any other item goes to MediaItemActionHandler.
        if (args[0] instanceof Song) {
          MusicPlayerRemote.deleteSong(context, (Song) args[0]);
        } else {
          new MediaItemActionHandler(context).delete(args[0]);
        }
        break;
      }
      case RENAME: {
        if (args[0] instanceof Song) {
          // A Song rename reads two strings, args[1] and args[2]; other items read only args[1].
          MusicPlayerRemote.renameSong(context, (Song) args[0], (String) args[1], (String) args[2]);
        } else {
          new MediaItemActionHandler(context).rename(args[0], (String) args[1]);
        }
        break;
      }
      case EDITAG: {
        if (args[0] instanceof Song) {
          final Song song = (Song) args[0];
          final Map<FieldKey, String> tags = (Map<FieldKey, String>) args[1];
          TagEditorTask.TagEdit tagEdit = new TagEditorTask.TagEdit(
            song, Collections.singletonList(song.getData()), tags, null);
          // The edit covers only the song's own data path. A non-Song item given to EDITAG falls
          // through, and nothing runs.
          new TagEditorTask(context, new TagEditCallback(this, context)).execute(tagEdit);
        }
        break;
      }
    }
  }}
