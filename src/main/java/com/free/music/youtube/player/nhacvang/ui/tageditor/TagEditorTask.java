/*
 * Writes edited tags, and optionally artwork, into one or more audio files off the UI thread while
 * a progress dialog counts the files. doInBackground applies a TagEdit's fields and artwork to
 * each path and commits the file, then saves or deletes the album's stored artwork. Any file error
 * stops the run and returns null. For a non-null result, the task rebuilds a Song from the tag
 * map. If that song is writable, it is stored in the database, pushed to the player and success is
 * reported.
 */
package com.free.music.youtube.player.nhacvang.ui.tageditor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.ArtworkInfo;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.pservices.time.AlbumArtStorage;
import com.free.music.youtube.player.nhacvang.utils.storage.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;
import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.images.ArtworkFactory;

public class TagEditorTask extends ProgressDialogTask<TagEditorTask.TagEdit, Integer, TagEditorTask.TagEdit> {

    Context context;

    /**
     * onFailure is called from doInBackground on the worker thread, while onSuccess is called from
     * applyResult after the task ends.
     */
    TagEditor.TagEditorCallback listener;

    public TagEditorTask(Context context, TagEditor.TagEditorCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    private void applyResult(TagEdit result) {
        // A null result means the write failed, so there is nothing to store.
        if (result == null || result.paths == null) {
            return;
        }
        // When the song is not writable, nothing is stored and neither callback fires.
        if(FileUtils.isSongWritable(getContext(), result.toSong())){
            DatabaseManager.getInstance().getHelper().updateSong(result.toSong());
            MusicPlayerRemote.updateSongs(Arrays.asList(result.toSong()));
            if(listener != null) {
                listener.onSuccess();
            }
        }
    }

    @Override
    protected void onPostExecute(TagEdit result) {
        super.onPostExecute(result);

        applyResult(result);
    }

    @Override
    protected TagEdit doInBackground(TagEdit... params) {
        try {
            TagEdit result = params[0];

            File artworkFile = null;
            Artwork artwork = null;

            if (result.artwork != null && result.artwork.artwork != null) {
                try {
                    // The bitmap is written once to a temp PNG and loaded back as a jaudiotagger
                    // Artwork, so every file reuses the same object. PNG is lossless, so the
                    // quality argument 0 is ignored.
                    artworkFile = AlbumArtStorage.getTempFile().getCanonicalFile();
                    result.artwork.artwork.compress(Bitmap.CompressFormat.PNG, 0, new FileOutputStream(artworkFile));
                    artwork = ArtworkFactory.createArtworkFromFile(artworkFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            boolean artworkChanged = false;
            boolean artworkRemoved = false;

            int fileNum = 0;
            for (String path : result.paths) {
                // Progress is published as (current, total), counted from 1. Three paths publish
                // (1,3), (2,3) and (3,3), which updateDialog reads as progress and max.
                publishProgress(++fileNum, result.paths.size());
                try {
                    AudioFile audio = AudioFileIO.read(new File(path));
                    // A file without a tag gets a default one, so the fields can still be set.
                    Tag tag = audio.getTagOrCreateAndSetDefault();
                    if (result.tagFields != null) {
                        for (final Map.Entry<FieldKey, String> entry : result.tagFields.entrySet()) {
                            try {
                                // A field the format rejects is logged and skipped, and the
                                // remaining fields are still written.
                                tag.setField(entry.getKey(), entry.getValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (result.artwork != null) {
                        // An ArtworkInfo whose bitmap is null asks for removal; a null ArtworkInfo
                        // leaves the artwork alone.
                        if (result.artwork.artwork == null) {
                            tag.deleteArtworkField();
                            artworkRemoved = true;
                        } else {
                            if (artwork != null) {
                                tag.deleteArtworkField();
                                tag.setField(artwork);
                                artworkChanged = true;
                            }
                        }
                    }
                    audio.commit();
                } catch (CannotReadException | IOException | CannotWriteException | TagException | ReadOnlyFileException | InvalidAudioFrameException e) {
                    e.printStackTrace();
                    if(listener != null) {
                        listener.onFailure();
                    }
                    // Files committed earlier in the loop keep their new tags; only the remaining
                    // files are skipped.
                    return null;
                }
            }

            Context context = getContext();
            if (context != null) {
                // artworkChanged implies that artwork, and so artworkFile, was set, so getPath
                // always has a file. Stored artwork changes only while the context is still alive.
                if (artworkChanged) {
                    AlbumArtStorage.saveArtwork(context, result.artwork.albumId, artworkFile.getPath());
                } else if (artworkRemoved) {
                    AlbumArtStorage.deleteArtwork(context, result.artwork.albumId);
                }
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            if(listener != null) {
                listener.onFailure();
            }
        }
        return null;
    }

    @Override
    protected void onCancelled(TagEdit result) {
        super.onCancelled(result);

        // A cancelled task still applies whatever result it received.
        applyResult(result);
    }

    @Override
    protected Dialog createDialog(Context context) {
        // Non-cancelable, with a determinate bar whose max starts at 0 and is reset by each
        // updateDialog call.
        return new MaterialDialog.Builder(context)
                .title(R.string.saving_changes)
                .cancelable(false)
                .progress(false, 0)
                .build();
    }

    @Override
    protected void updateDialog(Dialog dialog, Integer... values) {
        super.updateDialog(dialog, values);

        MaterialDialog md = (MaterialDialog) dialog;
        // values[1] is the file count and values[0] the current file, in the order doInBackground
        // publishes them.
        md.setMaxProgress(values[1]);
        md.setProgress(values[0]);
    }

    public static class TagEdit {
        public final Collection<String> paths;
        public final Map<FieldKey, String> tagFields;
        /**
         * Supplies the ids and file data that toSong copies over; it must be non-null whenever
         * tagFields is.
         */
        private Song song;

        private ArtworkInfo artwork;

        public TagEdit(Song song, Collection<String> paths, Map<FieldKey, String> tagFields, ArtworkInfo artwork) {
            this.paths = paths;
            this.tagFields = tagFields;
            this.artwork = artwork;
            this.song = song;
        }

        /**
         * Returns null when tagFields is null. YEAR and TRACK are parsed only when non-empty, and
         * a non-numeric value leaves that field unset.
         */
        public Song toSong() {
            Song song = null;
            if(tagFields != null) {
                song = new Song();
                song.setTitle(tagFields.get(FieldKey.TITLE));
                song.setAlbumName(tagFields.get(FieldKey.ALBUM));
                song.setArtistName(tagFields.get(FieldKey.ARTIST));
                try {
                    // For example, YEAR "2001" becomes 2001, while "abc" throws inside parseInt
                    // and the exception is ignored.
                    if(!TextUtils.isEmpty(tagFields.get(FieldKey.YEAR)))
                        song.setYear(Integer.parseInt(tagFields.get(FieldKey.YEAR)));
                } catch (NumberFormatException ignored) {
                }
                try {
                    if(!TextUtils.isEmpty(tagFields.get(FieldKey.TRACK)))
                        song.setTrackNumber(Integer.parseInt(tagFields.get(FieldKey.TRACK)));
                } catch (NumberFormatException ignored) {
                }
                // Only title, album, artist, year and track come from the edit. Everything else is
                // copied from the original song, so the database row keeps its identity.
                song.setId(this.song.getId());
                song.setAlbumId(this.song.getAlbumId());
                song.setCursorId(this.song.getCursorId());
                song.setYoutubeVideoId(this.song.getYoutubeVideoId());
                song.setArtistId(this.song.getArtistId());
                song.setData(this.song.getData());
                song.setDateModified(this.song.getDateModified());
                song.setDuration(this.song.getDuration());
                song.setFolderId(this.song.getFolderId());
                song.setNameFile(this.song.getNameFile());
                song.setExclude(this.song.getExclude());
                song.setExcludeOnlySongList(this.song.getExcludeOnlySongList());
            }
            return song;
        }
    }

}
