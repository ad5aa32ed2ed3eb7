/*
 * Shows every theme from the shared ThemeManager in a one-column list and applies the user's pick
 * when the save menu item is tapped. onCreate binds the views and then calls setUpViews, which
 * builds the list and registers the activity on the default EventBus; onDestroy unregisters it. On
 * save, selectTheme makes the matching theme current (ThemeManager stores it), tells the running
 * MusicService, and posts CHANGE_THEME. This activity also receives that event and re-colors its
 * own container.
 */
package com.free.music.youtube.player.nhacvang.ui.theme;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity;
import com.utility.R;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeThemeActivity extends BaseActivity {
    @BindView(com.free.music.youtube.player.nhacvang.mp3.mp3player.R.id.rv_themes)
    RecyclerView rvThemes;
    @BindView(R.id.container)
    View container;
    @BindView(com.free.music.youtube.player.nhacvang.mp3.mp3player.R.id.toolbar)
    Toolbar toolbarChangeTheme;
    @BindView(com.free.music.youtube.player.nhacvang.mp3.mp3player.R.id.ll_banner_bottom)
    LinearLayout llBannerBottom;

    private ThemeAdapter themeAdapter;
    /**
     * Holds this activity itself. It is set in onCreate before setUpViews, which uses it to build
     * the adapter and the layout manager.
     */
    private Context activityContext;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onResumed() {
        loadBanner(llBannerBottom);
    }

    /**
     * Builds the whole screen: toolbar, marquee title, theme list and the event subscription.
     */
    private void setUpViews() {
        setSupportActionBar(toolbarChangeTheme);
        // getSupportActionBar returns the bound toolbar only because setSupportActionBar ran on
        // the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(com.free.music.youtube.player.nhacvang.mp3.mp3player.R.string.act_change_app_theme);
        try {
            // Toolbar keeps its title view private; reach it to make the title scroll as a marquee
            Field titleField = toolbarChangeTheme.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView mTitleTextView = (TextView) titleField.get(toolbarChangeTheme);
            mTitleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mTitleTextView.setFocusable(true);
            mTitleTextView.setFocusableInTouchMode(true);
            mTitleTextView.requestFocus();
            mTitleTextView.setSingleLine(true);
            mTitleTextView.setSelected(true);
            mTitleTextView.setMarqueeRepeatLimit(-1);
            mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        // Colors the container with the current theme before the list appears; onEvent repeats the
        // same call whenever CHANGE_THEME arrives.
        applyTheme(container);
        themeAdapter = new ThemeAdapter(activityContext, ThemeManager.getInstance().getThemes());
        // A span count of 1 makes the grid a single vertical column of theme cards.
        rvThemes.setLayoutManager(new GridLayoutManager(activityContext, 1));
        rvThemes.setAdapter(themeAdapter);
        // Registration happens once per activity instance, from onCreate, and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.free.music.youtube.player.nhacvang.mp3.mp3player.R.layout.activity_change_theme);
        // The binding must run before setUpViews, because setUpViews reads rvThemes, container and
        // the toolbar.
        ButterKnife.bind(this);
        activityContext = this;
        setUpViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.free.music.youtube.player.nhacvang.mp3.mp3player.R.id.action_save) {
            // The adapter starts on the stored theme and changes only when a row is tapped, so
            // saving without tapping stores the same theme again.
            selectTheme(themeAdapter.getSelectedThemeName());
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the action_save item of this menu is handled here; any other item goes to the
        // superclass.
        getMenuInflater().inflate(com.free.music.youtube.player.nhacvang.mp3.mp3player.R.menu.menu_add_song_to_pl, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventType event) {
        if (event == EventType.CHANGE_THEME) {
            // Looks the container up by id and re-colors it with whatever ThemeManager now reports
            // as current.
            applyTheme(findViewById(R.id.container));
        }
    }

    /**
     * Searches by name and applies only the first match. The CHANGE_THEME event is posted even
     * when no name matches. If MusicService is not running, the broadcast action is skipped and
     * only the event is sent.
     */
    public void selectTheme(String themeName) {
        for (ThemeItem themeItem : ThemeManager.getInstance().getThemes()) {
            if (!themeItem.name.equals(themeName)) continue;
            ThemeManager.getInstance().setCurrentTheme(themeItem);

            final MusicService musicService = MusicPlayerRemote.musicService;
            if (musicService != null) {
                musicService.sendAction("com.free.music.youtube.player.nhacvang.mp3.mp3player.themechanged");
            }
            break;
        }
        EventBus.getDefault().post(EventType.CHANGE_THEME);
    }
}
