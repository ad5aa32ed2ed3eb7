/*
 * Plugs CoverSource models into Glide's stream loading. Glide asks the Factory for a loader, and
 * the loader hands each model to a new CoverFetcher, which supplies the InputStream. The requested
 * width and height are not passed on to the fetcher.
 */
package com.free.music.youtube.player.nhacvang.ui.custom.glide.cover;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

public class CoverLoader implements StreamModelLoader<CoverSource> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(CoverSource model, int width, int height) {
        return new CoverFetcher(model);
    }

    /**
     * Stateless factory; every request builds a new loader, and each loader builds a new fetcher
     * per model.
     */
    public static class Factory implements ModelLoaderFactory<CoverSource, InputStream> {
        @Override
        public ModelLoader<CoverSource, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new CoverLoader();
        }

        /**
         * Nothing to release, since the factory holds no state.
         */
        @Override
        public void teardown() {

        }
    }
}
