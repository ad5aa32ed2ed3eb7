/*
 * Serves a fixed three pages to a ViewPager, each a new IntroductionFragment built from its
 * position 0, 1 or 2.
 */
package com.free.music.youtube.player.nhacvang.ui.custom;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The three pages of the SD-card tutorial.
 */
public class IntroductionPagerAdapter extends FragmentPagerAdapter {
    public IntroductionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return IntroductionFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Positions given to getItem run from 0 to this count minus one.
        return 3;
    }
}
