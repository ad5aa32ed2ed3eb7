/*
 * Keeps the introduction's buttons in step with the selected page. On each selection it hides both
 * Next and Done, then shows Done on page 2 and Next on any other page.
 */
package com.free.music.youtube.player.nhacvang.ui.custom;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final IntroductionView owner;

    PageChangeListener(IntroductionView view) {
        owner = view;
    }

    @Override
    public void onPageSelected(int position) {
        // Hiding both first leaves exactly one button visible after each call.
        owner.doneButton.setVisibility(View.GONE);
        owner.nextButton.setVisibility(View.GONE);
        if (position == 2) {
            owner.doneButton.setVisibility(View.VISIBLE);
        } else {
            owner.nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
