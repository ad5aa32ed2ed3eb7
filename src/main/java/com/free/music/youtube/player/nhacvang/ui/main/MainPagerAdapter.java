/*
 * Pager adapter whose pages are the tabs the user chose: loadTabTitles reads tab indices from
 * preferences and turns them into titles from a string array, and getItem maps each page's title
 * back to one of seven fragments. Each fragment is created on first request and cached in a field,
 * so later requests for the same title get the same instance. Pages that are torn down are removed
 * from the fragment manager instead of detached.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.artist.list.ArtistFragment;
import com.free.music.youtube.player.nhacvang.ui.listSongs.ListSongsFragment;
import com.free.music.youtube.player.nhacvang.ui.playHistories.PlayHistoriesFragment;
import com.free.music.youtube.player.nhacvang.ui.playlist.list.PlaylistFragment;
import com.free.music.youtube.player.nhacvang.ui.search.SearchFragment;
import com.free.music.youtube.player.nhacvang.ui.settings.SettingsFragment;
import com.free.music.youtube.player.nhacvang.ui.songs.SongsFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
  /**
   * Titles of the tabs now shown, in display order; its size is the page count.
   */
  private List<String> tabTitles = new ArrayList<>();
  private final String[] titleArray;

  private SongsFragment songsFragment;
  private ListSongsFragment listSongsFragment;
  private ArtistFragment artistFragment;
  private PlaylistFragment playlistFragment;
  private SearchFragment searchFragment;
  private PlayHistoriesFragment playHistoriesFragment;
  private SettingsFragment settingsFragment;

  public MainPagerAdapter(FragmentManager fm, Context context) {
    super(fm);
    // The fixed order of this array links each title to its fragment in getItem(); indices 0 to 6 must
    // all exist there.
    titleArray = context.getResources().getStringArray(R.array.titles);
    loadTabTitles(context);
  }

  @Override
  public int getCount() {
    return tabTitles.size();
  }

  public void loadTabTitles(Context context) {
    // Clearing first makes repeated calls replace the list instead of adding to it.
    tabTitles.clear();
    // Example: stored indices {0, 4, 6} with a seven-title array give titleArray[0], titleArray[4]
    // and titleArray[6] at pages 0, 1 and 2. An index at or past the array's length is skipped.
    Integer[] tabIndexs = AppPreferences.getTabsShowed(context);
    for (int tabIndex : tabIndexs) {
      if (titleArray.length > tabIndex) {
        tabTitles.add(titleArray[tabIndex]);
      }
    }
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return tabTitles.get(position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Called with null before the removal. The page's fragment is removed, not detached: a
    // rebuilt adapter (tabs changed in settings) then makes its own fragments instead of
    // reattaching the old ones by position, views gone and presenters detached.
    finishUpdate((ViewGroup) null);
    ((Fragment) object).getFragmentManager().beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
  }

  @Override
  public Fragment getItem(int position) {
    // Matching is by title text, not by page index, so a fragment is returned wherever its tab
    // sits; a title matching none of the first seven entries returns null.
    if (tabTitles.get(position).equals(titleArray[0])) {
      if (songsFragment == null) {
        songsFragment = SongsFragment.newInstance();
      }
      return songsFragment;
    } else if (tabTitles.get(position).equals(titleArray[1])) {
      if (listSongsFragment == null) {
        listSongsFragment = ListSongsFragment.newInstance();
      }
      return listSongsFragment;
    } else if (tabTitles.get(position).equals(titleArray[2])) {
      if (artistFragment == null) {
        artistFragment = ArtistFragment.newInstance();
      }
      return artistFragment;
    } else if (tabTitles.get(position).equals(titleArray[3])) {
      if (playlistFragment == null) {
        playlistFragment = PlaylistFragment.newInstance();
      }
      return playlistFragment;
    } else if (tabTitles.get(position).equals(titleArray[4])) {
      if (searchFragment == null) {
        searchFragment = SearchFragment.newInstance();
      }
      return searchFragment;
    } else if (tabTitles.get(position).equals(titleArray[5])) {
      if (playHistoriesFragment == null) {
        playHistoriesFragment = PlayHistoriesFragment.newInstance();
      }
      return playHistoriesFragment;
    } else if (tabTitles.get(position).equals(titleArray[6])) {
      if (settingsFragment == null) {
        settingsFragment = SettingsFragment.newInstance();
      }
      return settingsFragment;
    }

    return null;
  }

  /** The search tab's page; which tabs show is the user's choice, and settings never hides this one. */
  public int getSearchPage() {
    // Returns -1 when the search title is not among the shown tabs.
    return tabTitles.indexOf(titleArray[4]);
  }

  public SettingsFragment getSettingsFragment() {
    // Null until getItem has built the settings page.
    return settingsFragment;
  }
}
