/*
 * Glide module that leaves Glide's default options unchanged. It registers `CoverLoader.Factory`
 * so that Glide can turn a `CoverSource` into an InputStream.
 */
package com.free.music.youtube.player.nhacvang.ui.custom.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

import com.free.music.youtube.player.nhacvang.ui.custom.glide.cover.CoverLoader;
import com.free.music.youtube.player.nhacvang.ui.custom.glide.cover.CoverSource;

import java.io.InputStream;

public class MyGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // After this, requests that load a `CoverSource` go through `CoverLoader` and, from there,
        // `CoverFetcher`.
        glide.register(CoverSource.class, InputStream.class, new CoverLoader.Factory());
    }
}
