package com.free.music.youtube.player.nhacvang.ui.custom.glide.cover;

import android.content.Context;

import c.c.a.d.a.c_2;
import c.c.a.d.c.b.e_2;
import c.c.a.d.c.d_2;
import c.c.a.d.c.o;
import c.c.a.d.c.p;

import java.io.InputStream;

public class CoverLoaderFactory implements e_2<CoverSource> {

    @Override
    public c_2<InputStream> a(CoverSource model, int width, int height) {
        return new CoverFetcher(model);
    }

    /**
     * Stateless factory; every request builds a new loader, and each loader builds a new fetcher
     * per model.
     */
    public static class Factory implements p<CoverSource, InputStream> {
        @Override
        public o<CoverSource, InputStream> a(Context context, d_2 multiFactory) {
            return new CoverLoaderFactory();
        }

        @Override
        public void a() {

        }
    }
}
