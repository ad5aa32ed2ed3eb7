/*
 * Names the two ad networks the app can choose between.
 */
package com.free.music.youtube.player.nhacvang.utils;

/**
 * Ad network; stored in the preferences by name().
 */
public enum AdProvider {
    Google, Facebook
}
