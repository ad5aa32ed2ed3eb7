/*
 * Keeps the activity in step with the view pager; scroll callbacks are ignored. Each selected page
 * index is stored in pendingTabIndex first, so the index is already set when
 * refreshCurrentFragment is called.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        activity.pendingTabIndex = index;
        activity.refreshCurrentFragment();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
