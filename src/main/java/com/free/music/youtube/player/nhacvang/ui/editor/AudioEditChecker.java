/*
 * Checks a path's extension against the two formats the editor handles, ignoring case.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import java.util.Locale;

/**
 * Tells whether the ringtone editor can cut a file, by its extension: MP3 frames or WAV samples.
 */
public class AudioEditChecker {

    public static boolean isSupported(String path) {
        // A null path becomes empty and so is unsupported; Locale.US keeps the lowercasing
        // independent of the device language.
        String name = path == null ? "" : path.toLowerCase(Locale.US);
        return name.endsWith(".mp3") || name.endsWith(".wav");
    }
}
