/*
 * Links the search menu item's expand and collapse to the activity's tabs and to every
 * SearchFragment the support fragment manager holds. Expanding moves the pager to the search page,
 * tells each SearchFragment it became visible, refreshes its adapter and then hides the tabs.
 * Collapsing shows the tabs and asks each SearchFragment to show its search box. Both callbacks
 * return true so the action is allowed.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.free.music.youtube.player.nhacvang.ui.search.SearchFragment;

import java.util.List;

class MainSearchExpandListener implements MenuItem.OnActionExpandListener {

    final MainActivity activity;

    MainSearchExpandListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        activity.showTabs();

        // Every fragment is scanned, so more than one SearchFragment instance would each be told
        // to show its box.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof SearchFragment) {
                ((SearchFragment) fragment).showSearchBox();
            }
        }

        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // The pager can be null, so it is checked; it only moves when not already on the search
        // tab's page, avoiding a redundant page change.
        if (activity.pagerMain != null) {
            // The cast requires the pager's adapter to be a MainPagerAdapter; any other adapter
            // type throws ClassCastException.
            int searchPage = ((MainPagerAdapter) activity.pagerMain.getAdapter()).getSearchPage();
            if (activity.pagerMain.getCurrentItem() != searchPage) {
                activity.pagerMain.setCurrentItem(searchPage);
            }
        }

        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof SearchFragment) {
                SearchFragment searchFragment = (SearchFragment) fragment;
                searchFragment.onBecameVisible();
                searchFragment.notifyAdapter();
            }
        }

        // Tabs are hidden only after the search fragments have been updated.
        activity.hideTabs();

        return true;
    }
}
