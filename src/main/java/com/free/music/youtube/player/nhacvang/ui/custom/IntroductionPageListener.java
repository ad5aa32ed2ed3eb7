/*
 * Marker interface that adds nothing to ViewPager.OnPageChangeListener.
 */
package com.free.music.youtube.player.nhacvang.ui.custom;

import android.support.v4.view.ViewPager;

public interface IntroductionPageListener extends ViewPager.OnPageChangeListener {

}
