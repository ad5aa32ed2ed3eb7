/*
 * Opens the edit-tags dialog the way a user would, through a local song's popup menu, then taps OK
 * with AsyncTasks run inline. One test writes a silent 16-bit WAV, changes the title and artist
 * plus an overlong year, and reads the tags back both from the file with jaudiotagger and from the
 * library by path. The other test points the song at a missing file and expects the failure toast.
 */
package com.free.music.youtube.player.nhacvang.ui.tageditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.menu.LocalSongPopupMenu;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DialogEditTagSongTest {
    /**
     * The activity of the latest openTagDialog call; the failure test takes its string resource
     * from it.
     */
    private AppCompatActivity activity;

    // Saves a song for the file, opens its menu, taps "edit tags" and returns the dialog it shows.
    private DialogEditTagSong openTagDialog(File file) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The database singleton may already be set up earlier in the process, so it is
        // initialised only when it has no helper.
        if (DatabaseManager.getInstance().getHelper() == null) DatabaseManager.getInstance().init(activity);
        Song song = new Song();
        song.setData(file.getPath());
        song.setTitle("Song");
        song.setArtistName("Someone");
        // The file name doubles as the video id, so each file gets its own record.
        song.setYoutubeVideoId(file.getName());
        DatabaseManager.getInstance().getHelper().saveSong(song);
        // A bare view is made the content so the menu's anchor sits in a window.
        View anchor = new View(activity);
        anchor.setTag(0L);
        activity.setContentView(anchor);
        new LocalSongPopupMenu(activity, activity.getSupportFragmentManager())
                .showSongMenu(anchor, song, 0, new ArrayList<>(Collections.singletonList(song)));
        // The menu shows as a popup window; its edit-tag item is found in the most recent one.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_song_edit_tag).performClick();
        // Runs the posted fragment transaction so the dialog can be found under its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogEditTagSong) activity.getSupportFragmentManager().findFragmentByTag("edit_tag");
    }

    private void clickOk(DialogEditTagSong dialog) {
        // Running AsyncTasks inline makes the save finish during the click; the idle then delivers
        // what it posted, such as toasts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void okWritesTheChangedTitleAndArtistToTheFileAndTheLibrary() throws Exception {
        // The file goes in the app's cache directory, taken from an activity that is only built,
        // not started.
        File file = new File(Robolectric.buildActivity(AppCompatActivity.class).get().getCacheDir(), "song.wav");
        writeSilentWav(file);
        DialogEditTagSong dialog = openTagDialog(file);
        assertEquals("Song", dialog.songTitle.getText().toString());
        assertEquals("Someone", dialog.artist.getText().toString());

        dialog.songTitle.setText("Đêm buồn tỉnh lẻ");
        dialog.artist.setText("Tuấn Vũ");
        // A year too long for an int is left out of the library instead of stopping the save.
        dialog.year.setText("99999999999");
        clickOk(dialog);

        // Reading the file back shows the tags reached the disk, not only the dialog.
        Tag tag = AudioFileIO.read(file).getTag();
        assertEquals("Đêm buồn tỉnh lẻ", tag.getFirst(FieldKey.TITLE));
        assertEquals("Tuấn Vũ", tag.getFirst(FieldKey.ARTIST));
        Song saved = DatabaseManager.getInstance().getHelper().getSongByPath(file.getPath());
        assertEquals("Đêm buồn tỉnh lẻ", saved.getTitle());
        assertEquals("Tuấn Vũ", saved.getArtistName());
    }

    @Test
    public void aSongWhoseFileIsGoneGetsTheFailureMessage() {
        // No file exists at this path, so writing the tags fails.
        DialogEditTagSong dialog = openTagDialog(new File("/sdcard/Music/gone.mp3"));
        clickOk(dialog);
        assertEquals(activity.getString(R.string.edit_tag_fail), ShadowToast.getTextOfLatestToast());
    }

    // One second of 8 kHz mono 16-bit silence.
    private static void writeSilentWav(File file) throws Exception {
        // 16000 data bytes: 8000 samples a second, one channel and two bytes a sample give byte
        // rate 16000, block align 2 and exactly one second.
        int dataSize = 16000;
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 + 16000 = 16036, the file's 16044 bytes minus the 8-byte RIFF
        // prefix.
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataSize);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
    }
}
