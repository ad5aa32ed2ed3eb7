/*
 * Holds three fixed build switches parsed from string literals: testMode is true, and debugMode
 * and releaseMode are false.
 */
package com.free.music.youtube.player.nhacvang;

public final class BuildFlags {
    public final static boolean debugMode = Boolean.parseBoolean("false");
    public final static boolean testMode = Boolean.parseBoolean("true");
    public final static boolean releaseMode = Boolean.parseBoolean("false");
}
