/*
 * Holds one public, mutable static flag, set to false in this build.
 */
package com.free.music.youtube.player.nhacvang;

/**
 * Build configuration: this is the free build.
 */
public class AppConfig {
    public static boolean isPro = false;
}
