/*
 * Updates the blur dialog's background as its seek bar moves; touch start and stop do nothing.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.widget.SeekBar;

import com.free.music.youtube.player.nhacvang.pservices.util.ImageUtil;

class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DialogBlurActivity activity;
    BlurSeekBarListener(DialogBlurActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Float division turns progress into a fraction, so 40 gives 0.4 and an alpha of
        // Math.round(0.4 * 255) = 102, where integer division would give 0.
        activity.opacity = ((float) i) / 100;
        activity.background.setAlpha(Math.round(activity.opacity * 255));
        // Every change re-renders the background at the dialog's getSizes() width and height.
        activity.backgroundView.setImageBitmap(ImageUtil.drawableToBitmap(activity, activity.getSizes()[0], activity.getSizes()[1], activity.background));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
