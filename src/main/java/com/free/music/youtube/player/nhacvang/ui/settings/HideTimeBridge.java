/*
 * Connects a SleepTimerDialogFragment to the stored song timer, both through the settings
 * fragment's activity: getEndTime reads the value from AppPreferences and onTimerSet writes the
 * new value back.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.ui.player.SleepTimerDialogFragment;

class HideTimeBridge implements SleepTimerDialogFragment.TimerListener {
    final SettingsFragment fragment;

    HideTimeBridge(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public long getEndTime() {
        return AppPreferences.getTimerSong(fragment.getActivity());
    }

    @Override
    public void onTimerSet(long p0) {
        AppPreferences.setTimerSong(fragment.getActivity(), p0);
    }
}
