package com.free.music.youtube.player.nhacvang.ui.custom.glide;

import android.content.Context;

import c.c.a.f.a_2;
import c.c.a.k;
import c.c.a.l;

import com.free.music.youtube.player.nhacvang.ui.custom.glide.cover.CoverLoaderFactory;
import com.free.music.youtube.player.nhacvang.ui.custom.glide.cover.CoverSource;

import java.io.InputStream;

public class MyGlideModule implements a_2 {

    @Override
    public void a(Context context, l builder) {

    }

    @Override
    public void a(Context context, k glide) {
        // Lets Glide load CoverSource models as InputStreams through the cover fetcher.
        glide.a(CoverSource.class, InputStream.class, new CoverLoaderFactory.Factory());
    }
}
