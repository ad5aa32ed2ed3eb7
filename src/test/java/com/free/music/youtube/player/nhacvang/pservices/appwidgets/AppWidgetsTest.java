/*
 * Checks the home-screen widget providers against a running MusicService. Every provider is placed
 * through Robolectric's widget manager, the song is changed twice, and each widget must then show
 * the new title, its three control buttons and a newly loaded cover. A second test places a widget
 * with no service bound and a stored current song, and checks that a tap opens MainActivity. The
 * tests set the static fields MusicPlayerRemote.musicService and BaseApplication.inForeground
 * directly.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.music.youtube.player.nhacvang.BaseApplication;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.base.AppWidgetBase;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetsTest {
    /**
     * All provider classes under test; the loops below index WIDGETS and ids in step, so ids[i]
     * belongs to WIDGETS[i].
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends AppWidgetBase>[] WIDGETS = new Class[]{AppWidget_4x1_Classic.class,
            AppWidget_4x1_Card.class, AppWidget_4x2.class, AppWidget_4x5.class, AppWidget_5x1.class,
            AppWidget_5x2.class, AppWidget_5x5.class};

    @Test
    public void placedWidgetsFollowTheSongChangesWithTitleButtonsAndCover() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseManager.getInstance().init(app);
        File cover = new File(app.getFilesDir(), "cover.png");
        // A 200×200 PNG becomes every song's cover, so a loaded cover is wider than the 48 px
        // limit that waitForCover treats as the fallback.
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", cover);
        List<Song> songs = new ArrayList<>();
        for (String name : new String[]{"first", "second", "third"}) {
            Song song = new Song();
            song.youtubeVideoId = name;
            song.title = name;
            song.data = "/sdcard/Music/" + name + ".mp3";
            song.setLocalAvaSong(cover.getPath());
            // Each file path is registered with a 200000 ms length so the service can play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.data), new ShadowMediaPlayer.MediaInfo(200000, 0));
            DatabaseManager.getInstance().getHelper().saveSong(song);
            songs.add(song);
        }
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Binding is answered with this service's binder so the remote drives the same instance
        // the widgets are updated from.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(new Intent()));
        MusicPlayerRemote.bindToService(app, null);
        ShadowLooper.idleMainLooper();
        MusicPlayerRemote.playSongs(songs, 0, true);
        ShadowLooper.idleMainLooper();

        // The home screen is in front: no activity of the app is resumed (what onActivityPaused records).
        BaseApplication.inForeground = false;
        // The host places each widget: the provider gets APPWIDGET_UPDATE for its new id.
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        int[] ids = new int[WIDGETS.length];
        for (int i = 0; i < WIDGETS.length; i++) {
            // createWidget instantiates the provider, inflates the layout and sends the update for
            // the new id; a throwaway instance of each class supplies its layout id.
            ids[i] = host.createWidget(WIDGETS[i], WIDGETS[i].newInstance().getLayoutId(app));
        }
        // Two changes: playNext moves from song 0 to 1 and then to 2, so change is also the index
        // of the expected title.
        for (int change = 1; change <= 2; change++) {
            Object[] before = new Object[ids.length];
            for (int i = 0; i < ids.length; i++) {
                // The current drawable of each widget is kept so the wait can tell a newly set
                // cover from the old one.
                before[i] = ((ImageView) host.getViewFor(ids[i]).findViewById(com.utility.R.id.image)).getDrawable();
            }
            MusicPlayerRemote.playNext();
            for (int i = 0; i < WIDGETS.length; i++) {
                View widget = waitForCover(host, ids[i], before[i]);
                // The class name is the assertion message, so a failure names the widget whose
                // title lagged.
                assertEquals(WIDGETS[i].getSimpleName(), songs.get(change).title,
                        ((TextView) widget.findViewById(com.utility.R.id.title)).getText().toString());
                for (int button : new int[]{R.id.button_prev, R.id.button_toggle_play_pause, R.id.button_next}) {
                    assertNotNull(((ImageView) widget.findViewById(button)).getDrawable());
                }
            }
        }
        // Restores the static flag cleared above; if an assertion fails first, it stays false.
        BaseApplication.inForeground = true;
    }

    @Test
    public void aWidgetPlacedWhileTheServiceIsStoppedOpensTheAppOnATap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the static service makes the widget find no bound service.
        MusicPlayerRemote.musicService = null;
        File file = new File(app.getFilesDir(), "saved.mp3");
        file.createNewFile();
        Song song = new Song();
        song.title = "saved";
        song.data = file.getPath();
        // A current song whose file exists is stored in preferences for the widget to show while
        // no service is bound.
        AppPreferences.setCurrentSong(app, song);
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        View widget = host.getViewFor(host.createWidget(AppWidget_4x1_Classic.class, R.layout.app_widget_classic));
        // A tap on the content area is expected to start MainActivity, read back as the next
        // started activity.
        widget.findViewById(R.id.fr_content_widget).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The cover comes from Glide's threads: a new bitmap, larger than the 48 px fallback. */
    private static View waitForCover(ShadowAppWidgetManager host, int id, Object before) throws InterruptedException {
        // Up to 500 rounds, each giving 50 ms of looper time and 10 ms of real sleep: looper time
        // lets scheduled refreshes run, and the sleep gives image loads on other threads time to
        // post back.
        for (int i = 0; i < 500; i++) {
            // The 4x5 and 5x5 sizes load their cover on a one-second refresh.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            ImageView image = host.getViewFor(id).findViewById(com.utility.R.id.image);
            // All three must hold: a different object than before, a BitmapDrawable, and a bitmap
            // wider than 48 px.
            if (image.getDrawable() != before && image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 48) {
                return host.getViewFor(id);
            }
            Thread.sleep(10);
        }
        // Reached only when no cover appeared in any round.
        throw new AssertionError("no cover on widget " + id);
    }
}
