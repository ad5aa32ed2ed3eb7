/*
 * Names the "video-cache" folder inside the app's external cache directory, which getProxy uses
 * for its cache.
 */
package com.free.music.youtube.player.nhacvang.a;

import android.content.Context;

import java.io.File;

public class VideoCacheFiles {

    public static File getVideoCacheDir(Context context) {
        return new File(context.getExternalCacheDir(), "video-cache");
    }
}
