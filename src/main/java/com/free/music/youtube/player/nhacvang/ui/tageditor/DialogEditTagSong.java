/*
 * Shows a dialog for editing one song's tags. newInstance stores only the song id, and
 * onCreateView binds the seven text fields, reloads the song from the database by that id and
 * fills the fields. Genre and lyrics come from the audio file, and the other fields come from the
 * library. OK collects every field into a tag map and passes it with the song to a SongAction of
 * type EDITAG. Cancel only dismisses.
 */
package com.free.music.youtube.player.nhacvang.ui.tageditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.menu.SongAction;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public class DialogEditTagSong extends TagEditor{

    /**
     * Reloaded in each onCreateView; onClickOk relies on it having been set there.
     */
    private Song song;

    @BindView(R.id.title1)
    EditText songTitle;

    @BindView(R.id.title2)
    EditText albumTitle;

    @BindView(R.id.artist)
    EditText artist;

    @BindView(R.id.genre)
    EditText genre;

    @BindView(R.id.year)
    EditText year;

    @BindView(R.id.image_text)
    EditText trackNumber;

    @BindView(R.id.lyrics)
    EditText lyrics;

    /**
     * The song travels as its library id, so the dialog can be rebuilt after recreation.
     */
    public static DialogEditTagSong newInstance(Song song) {
        Bundle args = new Bundle();
        // song must be non-null, with an id that the database can find again in onCreateView.
        args.putLong("song_id", song.getId());
        DialogEditTagSong dialog = new DialogEditTagSong();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_tag_song, container, false);
        ButterKnife.bind(this, view);
        // The id comes from the arguments set in newInstance; a dialog built without them has no
        // id to read here.
        song = DatabaseManager.getInstance().getHelper().getSong(getArguments().getLong("song_id"));
        songTitle.setText(song.getTitle());
        albumTitle.setText(song.getAlbumName());
        artist.setText(song.getArtistName());
        // A year or track of 0 or less shows as an empty field, so 0 appears blank and 1999
        // appears as "1999".
        year.setText(song.getYear() > 0 ? String.valueOf(song.getYear()) : "");
        trackNumber.setText(song.getTrackNumber() > 0 ? String.valueOf(song.getTrackNumber()) : "");
        // The library keeps no genre or lyrics, so they are read from the file; an unreadable file
        // leaves them empty.
        try {
            Tag tag = AudioFileIO.read(new File(song.getData())).getTag();
            genre.setText(tag.getFirst(FieldKey.GENRE));
            lyrics.setText(tag.getFirst(FieldKey.LYRICS));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @OnClick(R.id.btn_cancel)
    public void onClickCancel(){
        dismiss();
    }

    @OnClick(R.id.btn_ok)
    public void onClickOk(){
        // All seven keys are always put, empty strings included, so a cleared field is passed on
        // as "" rather than left out.
        Map<FieldKey, String> tags = new EnumMap<>(FieldKey.class);
        tags.put(FieldKey.TITLE, songTitle.getText().toString());
        tags.put(FieldKey.ALBUM, albumTitle.getText().toString());
        tags.put(FieldKey.ARTIST, artist.getText().toString());
        tags.put(FieldKey.GENRE, genre.getText().toString());
        tags.put(FieldKey.YEAR, year.getText().toString());
        tags.put(FieldKey.TRACK, trackNumber.getText().toString());
        tags.put(FieldKey.LYRICS, lyrics.getText().toString());
        new SongAction(SongAction.ActionType.EDITAG, song, tags).run(getActivity());
        dismiss();
    }
}
