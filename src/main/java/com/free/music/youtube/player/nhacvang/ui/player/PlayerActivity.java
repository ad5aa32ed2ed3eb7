/*
 * Sets the background from the stored player preference and wires the wallpaper button to open the
 * chooser fragment over the whole content view. A two-page pager holds the artwork page and the
 * queue page. The control bar is built in code, added to its frame and registered with addListener
 * so playback events reach it.
 */
package com.free.music.youtube.player.nhacvang.ui.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.PlaybackActivity;
import com.free.music.youtube.player.nhacvang.ui.player.fragments.player.PlayingPlayerFragment;
import com.free.music.youtube.player.nhacvang.ui.player.fragments.playing.PlayingListFragment;
import com.free.music.youtube.player.nhacvang.ui.wallpaper.WallpaperFragment;
import com.free.music.youtube.player.nhacvang.utils.FragmentNavigator;

/**
 * The "now playing" screen: the artwork page and the queue page over the control bar.
 */
public class PlayerActivity extends PlaybackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        View root = findViewById(R.id.ll_player_root);
        root.setBackgroundResource(AppPreferences.getDefaultBackgroundPlayer(this));
        // The wallpaper chooser opens over the player; when it closes the player takes the stored choice.
        findViewById(R.id.iv_player_wallpaper).setOnClickListener(v -> FragmentNavigator.addFragment(WallpaperFragment.newInstance(),
                true, "WALLPAPER", getSupportFragmentManager(), android.R.id.content));
        // Fires on every back-stack change, opening as well as closing, and rereads the preference
        // each time.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> root.setBackgroundResource(AppPreferences.getDefaultBackgroundPlayer(this)));
        ViewPager pager = findViewById(R.id.vp_player);
        // FragmentPagerAdapter calls getItem only when a page's fragment is not already held by
        // the manager.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 is the artwork page; any other position is the queue.
                return position == 0 ? PlayingPlayerFragment.newInstance() : new PlayingListFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Registering through addListener is what lets service events reach its refresh.
        PlayingPlayerView playerView = new PlayingPlayerView(this);
        ((ViewGroup) findViewById(R.id.fl_player_controls)).addView(playerView);
        addListener(playerView);
    }
}
