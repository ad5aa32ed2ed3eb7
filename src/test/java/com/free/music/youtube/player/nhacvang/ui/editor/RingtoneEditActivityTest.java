/*
 * Exercises the ringtone editor end to end under Robolectric. Helpers write small WAV and MP3
 * files, register their lengths with ShadowMediaPlayer and open the editor through the song popup
 * menu, the way a tap would. Tests move the selection markers, build trim, middle and duplicate
 * previews, play, zoom, save into MediaStore, set the default ringtone and assign it to a contact.
 * Clicks go through click(), which idles the main looper after each one, and the MainActivity
 * tests start it with MusicService bound to a real instance.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.menu.LocalSongPopupMenu;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;
import com.utility.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RingtoneEditActivityTest {
    /** 8192 Hz mono 16-bit samples, so one level block of 1024 samples (2048 bytes) lasts 1/8 s. */
    private static File wav(int blocks) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.wav");
        // Each block is 2048 bytes: 16 blocks make 32768 bytes, 16384 samples, 2 s at 8192 Hz.
        int size = blocks * 2048;
        ByteBuffer b = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: 44 + size − 8 = 36 + size.
        b.put("RIFF".getBytes()).putInt(36 + size).put("WAVE".getBytes());
        // A standard PCM fmt chunk: length 16, format 1, one channel, 8192 Hz, byte rate 8192 × 2
        // = 16384, block align 2 and 16 bits.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8192).putInt(16384).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(size);
        while (b.hasRemaining()) b.putShort((short) (b.position() * 7));
        // Each block lasts 125 ms, so wav(16) registers 2000 ms and wav(96) 12000 ms.
        return write(file, b.array(), blocks * 125);
    }

    /**
     * LAME's Info frame, then MPEG-1 Layer III frames, 128 kbps, 44.1 kHz, joint stereo: 417 bytes and 1152 samples
     * each; their thirds are quiet, loud and medium (global gain 100, 200, 150; big_values 35, 160, 97, in granule 0's
     * left channel, part2_3_length 255). Granule 0's right channel is silent, as LAME writes one: part2_3_length 0,
     * global gain 210.
     */
    private static File mp3(int frames) throws Exception {
        // One slot more than frames for the leading Info frame: 100 frames take 101 × 417 bytes.
        // Everything after each frame's 18 written bytes stays zero.
        byte[] data = new byte[(frames + 1) * 417];
        System.arraycopy("Info".getBytes(), 0, data, 36, 4);
        for (int i = 0; i <= frames; i++) {
            // Frame 0 gets v = 0. Audio frame i picks its third by 3 × (i − 1) / frames; with 100
            // frames, i = 34 gives 0, i = 35 gives 1 and i = 68 gives 2. v packs big_values from
            // bit 15 and the global gain from bit 7, and it is written into bytes 8 to 10.
            int v = i == 0 ? 0 : new int[]{35 << 15 | 100 << 7, 160 << 15 | 200 << 7, 97 << 15 | 150 << 7}[3 * (i - 1) / frames];
            // The last two bytes split 210 across a byte boundary, as 210 >> 4 and then 210 << 4.
            System.arraycopy(new byte[]{(byte) 0xff, (byte) 0xfb, (byte) 0x90, 0x40, 0, 0, 0, (byte) 0xff, (byte) (v >> 16),
                    (byte) (v >> 8), (byte) v, 0, 0, 0, 0, 0, 210 >> 4, (byte) (210 << 4)}, 0, data, i * 417, 18);
        }
        // The length counts only the audio frames, in whole ms: 100 × 1152 × 1000 / 44100 = 2612
        // ms, shown as 2.61.
        return write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.mp3"), data, frames * 1152 * 1000 / 44100);
    }

    private static File write(File file, byte[] data, int durationMs) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        // The file's path is registered with its length, because the shadow player can only
        // prepare sources it has been given.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file;
    }

    private static RingtoneEditActivity open(File file) {
        // A bare AppCompatActivity serves as host when a test needs no main screen.
        return open(file, Robolectric.buildActivity(AppCompatActivity.class).setup().get());
    }

    /** Opens the file the way the song menu's "make ringtone" row does. */
    private static RingtoneEditActivity open(File file, AppCompatActivity host) {
        Song song = new Song();
        song.data = file.getPath();
        clickSongMenuRow(song, host, R.id.pw_make_ringtone);
        // The editor is built from the intent the menu started, so it reads exactly what the menu
        // put in it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(RingtoneEditActivity.class, intent).setup().get();
    }

    private static void clickSongMenuRow(Song song, AppCompatActivity host, int row) {
        View anchor = new View(host);
        // The anchor gets a Long tag and a 1×1 size in the content view before the popup is shown
        // against it; the song is passed at position 0 of a one-song list.
        anchor.setTag(0L);
        host.addContentView(anchor, new ViewGroup.LayoutParams(1, 1));
        new LocalSongPopupMenu(host, host.getSupportFragmentManager()).showSongMenu(anchor, song, 0, new ArrayList<>(Arrays.asList(song)));
        // The popup is taken as Robolectric's latest popup window, and the chosen row is clicked
        // inside it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
    }

    /** Clicks through ButterKnife's debouncing, which lets the next click in only after the main looper runs. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wavAndMp3OpenFromTheSongMenuWithTheWholeFileSelected() throws Exception {
        RingtoneEditActivity editor = open(wav(16));
        assertEquals("song.wav", editor.mAudioName.getText().toString());
        // wav(16) lasts 2000 ms, and the whole file is selected, so the end reads 2.00.
        assertEquals("2.00", editor.mEndText.getText().toString());
        editor = open(mp3(100));
        assertEquals("0.00", editor.mStartText.getText().toString());
        assertEquals("2.61", editor.mEndText.getText().toString());
    }

    @Test
    public void markersMoveByDraggingTypingAndStepping() throws Exception {
        RingtoneEditActivity editor = open(wav(16));
        int width = editor.mWaveformView.getWidth();
        // Drags the end marker from the view's right edge to its middle; the assertion expects
        // half the width to stand for 1.0 s of this 2 s file.
        editor.mEndMarker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width, 0, 0));
        editor.mEndMarker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, width / 2f, 0, 0));
        assertEquals(1.0, editor.mEnd, 0.01);
        editor.mStartText.setText("0.25");
        assertEquals(0.25, editor.mStart, 0.001);
        // Each step button moves its marker by 0.1 s: the start goes from 0.25 to 0.35 and the end
        // from 1.0 to 0.9.
        click(editor.findViewById(R.id.start_time_ahead));
        click(editor.findViewById(R.id.end_time_back));
        assertEquals(0.35, editor.mStart, 0.001);
        assertEquals(0.9, editor.mEnd, 0.01);
    }

    @Test
    public void timesOutsideTheFileOrEmptyAreRefused() throws Exception {
        RingtoneEditActivity editor = open(wav(16));
        // An empty field leaves the end marker where it was, at 2.0.
        editor.mEndText.getText().clear();
        assertEquals(2.0, editor.mEnd, 0.001);
        // 3 s is past the 2 s file, so the typed character is undone and the field stays empty.
        editor.mEndText.append("3");
        assertEquals("", editor.mEndText.getText().toString());
        editor.mEndText.append("1");
        editor.mEndText.append(".5");
        assertEquals(1.5, editor.mEnd, 0.001);
        // A 1 in front would make 11.5, beyond the file, so the text stays 1.5.
        editor.mEndText.getText().insert(0, "1");
        assertEquals("1.5", editor.mEndText.getText().toString());
    }

    @Test
    public void trimMiddleAndDuplicateMakePreviewsFromTheRange() throws Exception {
        RingtoneEditActivity editor = open(wav(16));
        editor.mStartText.setText("0.5");
        editor.mEndText.setText("1.0");
        File preview = new File(editor.getCacheDir(), "preview.wav");
        // The range 0.5–1.0 s is 4 blocks. Trim keeps only those: 44 + 4 × 2048 bytes, 0.50 s.
        click(editor.mTrim);
        assertEquals(44 + 4 * 2048, preview.length());
        assertEquals("0.50", editor.mTimerPreview.getText().toString());
        // Middle drops the range and keeps the rest: 16 − 4 = 12 blocks, 1.50 s.
        click(editor.mMiddle);
        assertEquals(44 + 12 * 2048, preview.length());
        assertEquals("1.50", editor.mTimerPreview.getText().toString());
        // Duplicate keeps the whole file and adds the range once more: 16 + 4 = 20 blocks, 2.50 s.
        click(editor.mDuplicate);
        assertEquals(44 + 20 * 2048, preview.length());
        assertEquals("2.50", editor.mTimerPreview.getText().toString());
    }

    @Test
    public void playPlaysTheSelectionAndStopsAtItsEnd() throws Exception {
        RingtoneEditActivity editor = open(wav(16));
        editor.mStartText.setText("0.5");
        editor.mEndText.setText("1.0");
        // Playback covers 0.5–1.0 s: it is still on after 300 ms and off after 600 ms, past the
        // 500 ms selection.
        click(editor.mPlayButton);
        assertTrue(editor.mPlayer.isPlaying());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(editor.mPlayer.isPlaying());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(editor.mPlayer.isPlaying());
    }

    @Test
    public void ffwdAndRewJumpFiveSecondsWithinTheSelection() throws Exception {
        // wav(96) lasts 12 s, so a 5 s jump from the start stays inside the whole-file selection.
        RingtoneEditActivity editor = open(wav(96));
        click(editor.mPlayButton);
        click(editor.findViewById(R.id.ffwd));
        assertEquals(5000, editor.mPlayer.getCurrentPosition(), 50);
        // Two rewinds from 5 s would reach −5 s; the position stops at 0, the start of the
        // selection.
        click(editor.findViewById(R.id.rew));
        click(editor.findViewById(R.id.rew));
        assertEquals(0, editor.mPlayer.getCurrentPosition(), 50);
    }

    @Test
    public void zoomDoublesTheWaveformUpToFourLevels() throws Exception {
        RingtoneEditActivity editor = open(wav(16));
        // Pixels per second at the opening level; zoom out starts disabled, so this is the lowest
        // level.
        int pixels = editor.mWaveformView.secondsToPixels(1.0);
        assertFalse(editor.mZoomOutButton.isEnabled());
        click(editor.mZoomInButton);
        assertEquals(2 * pixels, editor.mWaveformView.secondsToPixels(1.0));
        // Three more steps reach 16 times the base, where zoom in becomes disabled; one step out
        // then gives 8 times.
        for (int i = 0; i < 3; i++) click(editor.mZoomInButton);
        assertFalse(editor.mZoomInButton.isEnabled());
        click(editor.mZoomOutButton);
        assertEquals(8 * pixels, editor.mWaveformView.secondsToPixels(1.0));
    }

    @Test
    public void thePreviewPlaysWithItsSeekBarAndTimers() throws Exception {
        RingtoneEditActivity editor = open(wav(16));
        editor.mEndText.setText("1.0");
        click(editor.mTrim);
        // The preview file's 1000 ms length is registered only after trim has written it, since
        // the player needs it to play the preview.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(editor.getCacheDir(), "preview.wav").getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(editor.mPlayPreview);
        // After 400 ms the seek bar is within 100 of 400, and the total time shows the 1.00 s
        // preview.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(400, editor.mSeekbar.getProgress(), 100);
        assertEquals("1.00", editor.mTimerPreview.getText().toString());
        // A touch at 75% of the seek bar's width seeks to 750 of 1000 ms, shown as 0.75.
        editor.mSeekbar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, editor.mSeekbar.getWidth() * 0.75f, 0, 0));
        assertEquals(750, editor.mSeekbar.getProgress());
        assertEquals("0.75", editor.mTimerCurrentPreview.getText().toString());
    }

    @Test
    public void aTransientFocusLossLeavesPlaybackOn() throws Exception {
        RingtoneEditActivity editor = open(wav(16));
        click(editor.mPlayButton);
        // The listener comes from the last audio focus request the editor made when playing
        // started.
        AudioManager.OnAudioFocusChangeListener listener = shadowOf(editor.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(editor.mPlayer.isPlaying());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(editor.mPlayer.isPlaying());
    }

    @Test
    public void theGuideShowsOnTheFirstOpeningOnly() throws Exception {
        open(wav(16));
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideDialog);
        // The dialog record is reset so the second open can show that no guide dialog appeared
        // this time.
        ShadowDialog.reset();
        open(wav(16));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSavedRingtoneGetsItsFileAndRowBecomesTheDefaultAndGoesToAContact() throws Exception {
        // 100 frames last 2.61 s; setting the end to 1.0 s before trimming keeps the first part.
        File song = mp3(100);
        RingtoneEditActivity editor = open(song);
        editor.mEndText.setText("1.0");
        click(editor.mTrim);
        click(editor.mSavePreview);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.save));
        Uri uri = shadowOf(editor).getResultIntent().getData();
        try (Cursor row = editor.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA, MediaStore.Audio.Media.IS_RINGTONE}, null, null, null)) {
            assertTrue(row.moveToFirst());
            File saved = new File(row.getString(0));
            assertEquals(Environment.DIRECTORY_RINGTONES, saved.getParentFile().getName());
            assertTrue(saved.getName().startsWith("song Nhạc chuông"));
            // The saved bytes are frames 1 to 38 of the source, offsets 417 to 39 × 417: the Info
            // frame is dropped, and 38 frames of 1152 samples are about 0.99 s.
            assertArrayEquals(Arrays.copyOfRange(Files.readAllBytes(song.toPath()), 417, 39 * 417), Files.readAllBytes(saved.toPath()));
            // The saved row goes into the ringtones folder with its ringtone flag set to 1.
            assertEquals(1, row.getInt(1));
        }

        // Make default opens the contact chooser with the saved uri, sets that uri as the default
        // ringtone, returns RESULT_OK and finishes the editor.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_make_default));
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(uri, chooser.getData());
        assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(editor, RingtoneManager.TYPE_RINGTONE));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());

        // Without the grant the chooser asks to read and to write contacts, which its update needs.
        ChooseContactActivity asking = Robolectric.buildActivity(ChooseContactActivity.class, chooser).setup().get();
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS),
                Arrays.asList(shadowOf(asking).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList("_id", "custom_ringtone", "display_name", "last_time_contacted", "starred", "times_contacted"));
        contacts.setResults(new Object[][]{{7L, "content://media/7", "Lan", 0L, 1, 0}, {9L, null, "Minh", 0L, 0, 0}});
        ActivityController<ChooseContactActivity> controller = Robolectric.buildActivity(ChooseContactActivity.class, chooser);
        // The cursor is set on the chooser's resolver before setup so its query returns these two
        // rows.
        shadowOf(controller.get().getContentResolver()).setCursor(contacts);
        ChooseContactActivity contactChooser = controller.setup().get();
        ListView list = contactChooser.findViewById(R.id.list);
        // Only Lan has a ringtone and a star.
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), Arrays.asList(
                list.getChildAt(0).findViewById(R.id.row_ringtone).getVisibility(), list.getChildAt(0).findViewById(R.id.row_starred).getVisibility(),
                list.getChildAt(1).findViewById(R.id.row_ringtone).getVisibility(), list.getChildAt(1).findViewById(R.id.row_starred).getVisibility()));
        // Clicking the second row, id 9, writes the saved uri into custom_ringtone for that
        // contact's uri.
        list.performItemClick(list.getChildAt(1), 1, 9L);
        ShadowContentResolver.UpdateStatement update = shadowOf(contactChooser.getContentResolver()).getUpdateStatements().get(0);
        assertEquals("content://com.android.contacts/contacts/9", update.getUri().toString());
        assertEquals(uri.toString(), update.getContentValues().getAsString("custom_ringtone"));
    }

    private static MainActivity startMain() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreference.setBoolean(app, "RESOURCE_V0.3", false);
        // Binding to MusicService is answered with a real instance, so MainActivity can connect
        // during setup.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 8 s of looper time lets MainActivity's delayed startup work finish before the test goes
        // on.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        return main;
    }

    @Test
    public void setAsRingtoneFromTheSongMenuWaitsForTheSettingsGrant() throws Exception {
        MainActivity main = startMain();
        Song song = new Song();
        song.data = wav(16).getPath();
        ShadowAppOpsManager ops = shadowOf(main.getSystemService(AppOpsManager.class));
        // Write-settings access is refused, so the menu row asks for it through the system
        // settings screen.
        ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ERRORED);
        clickSongMenuRow(song, main, R.id.pw_set_as_ringtone);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
        // A cancelled result while access is still refused ends in the denied toast.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.lbl_alert_write_settings_has_been_denied), ShadowToast.getTextOfLatestToast());

        // The same result comes in again, now with access allowed, so the held song is used.
        ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // The held song goes on to AppUtils.setAsRingtone; Robolectric's MediaStore updates a row only by its own
        // uri, not by DATA in the collection, so it reports its failure here.
        assertEquals(main.getString(R.string.msg_set_as_ringtone_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedMusicTakesTheTypesNameFolderAndFlagNeedsNoDefaultAndJoinsTheSongsTab() throws Exception {
        MainActivity main = startMain();
        RingtoneEditActivity editor = open(wav(16), main);
        click(editor.mTrim);
        click(editor.mSavePreview);
        FileSaveDialog dialog = (FileSaveDialog) ShadowDialog.getLatestDialog();
        // Type index 0 sets the filename from the type, as the next assertion shows; idling lets
        // the selection listener run.
        dialog.mTypeSpinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("song Nhạc", dialog.mFilename.getText().toString());
        click(dialog.findViewById(R.id.save));
        Uri uri = shadowOf(editor).getResultIntent().getData();
        try (Cursor row = editor.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA, MediaStore.Audio.Media.IS_MUSIC}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(Environment.DIRECTORY_MUSIC, new File(row.getString(0)).getParentFile().getName());
            assertEquals(1, row.getInt(1));
        }
        assertTrue(editor.isFinishing());
        // The save dialog stays the latest dialog: saving this type opens no further dialog.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        // The editor's result is handed back to MainActivity the way a finished child activity
        // would return it, after which the songs tab holds the new file.
        shadowOf(main).receiveResult(editor.getIntent(), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_songs)).getAdapter().getItemCount());
    }

    @Test
    public void theWaveformDrawsTheFrameLevelsWithTheSelectionInTheAccentColour() throws Exception {
        RingtoneEditActivity editor = open(mp3(100));
        // A start of 1.30 s in 2.61 s puts the selection in about the latter half, so the first
        // line is unselected and the line three quarters along is selected.
        editor.mStartText.setText("1.30");
        List<float[]> lines = new ArrayList<>();
        // A Canvas subclass records each line's height and paint colour instead of drawing.
        editor.mWaveformView.onDraw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(new float[]{stopY - startY, paint.getColor()});
            }
        });
        int height = editor.mWaveformView.getHeight(), n = lines.size();
        // The sixth points fall in the middle of each third: quiet frames draw height 0, loud
        // frames the full view height, medium frames about half.
        assertEquals(0, lines.get(n / 6)[0], 0);
        assertEquals(height, lines.get(n / 2)[0], 1);
        assertEquals(height / 2, lines.get(n * 5 / 6)[0], 1);
        assertEquals(Color.LTGRAY, (int) lines.get(0)[1]);
        assertEquals(ContextCompat.getColor(editor, R.color.main_color), (int) lines.get(lines.size() * 3 / 4)[1]);
    }
}
