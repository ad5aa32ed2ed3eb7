/*
 * Checks that SearchState.containsSong matches songs by video id, so a separate Song object with
 * the same id counts as present and one with another id does not.
 */
package com.free.music.youtube.player.nhacvang.youtube;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.free.music.youtube.player.nhacvang.data.models.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchStateTest {
    @Test
    public void findsSongsByVideoId() {
        SearchState state = new SearchState(RuntimeEnvironment.getApplication());
        state.songs.add(song("abc"));
        assertTrue(state.containsSong(song("abc"), state.songs));
        assertFalse(state.containsSong(song("xyz"), state.songs));
    }

    /**
     * Builds a song with only the video id set.
     */
    private static Song song(String videoId) {
        Song song = new Song();
        song.setYoutubeVideoId(videoId);
        return song;
    }
}
