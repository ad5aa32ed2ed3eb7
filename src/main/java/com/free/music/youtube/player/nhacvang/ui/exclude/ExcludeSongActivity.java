/*
 * Hosts one folder list in the fr_normal_folder container and builds a single menu item from
 * whichever fragment is there. The item's title and visibility come from that fragment's type and
 * emptiness. Tapping the item calls that fragment's excludeSelectedFolders, so the screen behaves
 * the same for either list.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.PlaybackActivity;
import com.free.music.youtube.player.nhacvang.ui.exclude.item.exclude.ExcludeFoldersFragment;
import com.free.music.youtube.player.nhacvang.ui.exclude.item.include.IncludeFoldersFragment;

/**
 * Hidden folders screen: lists the excluded folders (the FAB opens the included ones to hide) and
 * offers one toolbar action that applies the current list's selection.
 */
public class ExcludeSongActivity extends PlaybackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclude_song);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_exclude_folders);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs only on first creation; after recreation the fragment manager restores whichever
        // list was shown.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fr_normal_folder, ExcludeFoldersFragment.newInstance()).commit();
        }
    }

    /**
     * Called by either list after each load; the menu is rebuilt from the list that is shown.
     */
    public void updateEmptyState(boolean empty) {
        // The menu reads the shown fragment itself, so a load's outcome reaches the menu only
        // through that fragment.
        invalidateOptionsMenu();
    }

    /** The action is offered only while the shown list has folders. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Fragment fragment = currentFragment();
        boolean include = fragment instanceof IncludeFoldersFragment;
        // The fixed id 1 ties this item to the findItem call below.
        menu.add(Menu.NONE, 1, Menu.NONE, include ? R.string.mi_hide_folders : R.string.mi_show_folders)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // With no fragment in the container both tests fail and the item stays hidden.
        menu.findItem(1).setVisible(include ? !((IncludeFoldersFragment) fragment).isListEmpty()
                : fragment instanceof ExcludeFoldersFragment && !((ExcludeFoldersFragment) fragment).hasNoFolders());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment = currentFragment();
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (fragment instanceof IncludeFoldersFragment) {
            ((IncludeFoldersFragment) fragment).excludeSelectedFolders();
        } else if (fragment instanceof ExcludeFoldersFragment) {
            ((ExcludeFoldersFragment) fragment).excludeSelectedFolders();
        }
        // Returns true for every item, so no item reaches the default handling.
        return true;
    }

    private Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fr_normal_folder);
    }
}
