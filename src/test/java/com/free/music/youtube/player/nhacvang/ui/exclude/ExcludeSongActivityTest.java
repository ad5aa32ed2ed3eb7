package com.free.music.youtube.player.nhacvang.ui.exclude;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.ui.exclude.item.exclude.ExcludeFoldersFragment;
import com.free.music.youtube.player.nhacvang.ui.exclude.item.include.IncludeFoldersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExcludeSongActivityTest {
    @Test
    public void showsHiddenFoldersAndTheFabOpensTheFolderPicker() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        ExcludeSongActivity activity = Robolectric.buildActivity(ExcludeSongActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fr_normal_folder) instanceof ExcludeFoldersFragment);
        activity.findViewById(R.id.fab_add_exclude_folder).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fr_normal_folder) instanceof IncludeFoldersFragment);
    }
}
