/*
 * Checks AppUtils' duration formatting and song-title normalisation on fixed inputs.
 */
package com.free.music.youtube.player.nhacvang.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Test
    public void formatsDurationsAndNormalisesTitles() {
        // 65000 ms is 65 s, shown as 01:05; 3725000 ms is 1 h 2 min 5 s, so an hours field is
        // added: 01:02:05.
        assertEquals("01:05", AppUtils.formatDuration(65000));
        assertEquals("01:02:05", AppUtils.formatDuration(3725000));
        assertEquals("Tổng hợp bài hát nhạc vàng | Tuấn Vũ",
                AppUtils.normalizeSongTitle("Lk nhạc vàng (Official) - Tuấn Vũ"));
        // Only whole words are replaced: "lk" and "ft" inside a word stay.
        assertEquals("Nhạc Folk | Gift", AppUtils.normalizeSongTitle("Nhạc Folk - Gift"));
    }
}
