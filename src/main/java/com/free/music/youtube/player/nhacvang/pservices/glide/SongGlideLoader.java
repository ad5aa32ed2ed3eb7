/*
 * Builds Glide bitmap requests for a song's cover image. SongRequestOptions holds the request
 * manager, the song and a flag, and createBuilder wraps it in a SongRequestFactory. That factory's
 * build calls load with those values, turns the result into a bitmap request and applies shared
 * settings. load picks the image source from the flag, and cacheKey supplies the request
 * signature.
 */
package com.free.music.youtube.player.nhacvang.pservices.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.MediaStoreSignature;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.util.AlbumArtUtil;
import com.free.music.youtube.player.nhacvang.ui.custom.glide.cover.CoverSource;

import java.io.File;

public class SongGlideLoader{
	/**
	 * Every built request shares this strategy, so covers are neither written to nor read from
	 * Glide's disk cache.
	 */
	public static final DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.NONE;

	public static class SongRequestOptions {
		final Song song;
		final RequestManager manager;
		boolean crossFade;
		private SongRequestOptions(RequestManager manager, Song song){
			this.manager = manager;
			this.song = song;
		}

		public static SongRequestOptions create(RequestManager manager, Song song){
			return new SongRequestOptions(manager, song);
		}

		public SongRequestFactory createBuilder(){
			return new SongRequestFactory(this);
		}

		public SongRequestOptions setCrossFade(boolean crossFade) {
			this.crossFade = crossFade;
			return this;
		}
	}

	public static class SongRequestFactory{

		private final SongRequestOptions config;

		public SongRequestFactory(SongRequestOptions config){
			this.config = config;
		}

		public BitmapRequestBuilder<?, Bitmap> build(){
			BitmapRequestBuilder<?, Bitmap> requestBuilder = load(config.manager, config.song, config.crossFade)
					.asBitmap();

			requestBuilder.diskCacheStrategy(diskCacheStrategy);
			// Every cover is decoded at 400x400 and fades in whatever the flag says; the flag only
			// changes which source load picks.
			requestBuilder.override(400, 400);
			requestBuilder.placeholder(R.drawable.ic_img_song_default);
			requestBuilder.animate(android.R.anim.fade_in);
			requestBuilder.signature(cacheKey(config.song));

			return requestBuilder;
		}

	}

	public static DrawableTypeRequest load(RequestManager requestManager, Song song, boolean crossFadeAnimPic){
		// When the flag is true, load tries the song's local image: a non-null, non-empty path
		// whose file exists is used, and otherwise the thumbnail URL is used. The null check comes
		// before equals, so a null path cannot throw.
		if(crossFadeAnimPic){
			if(song.getLocalAvaSong() != null && !song.getLocalAvaSong().equals("") && new File(song.getLocalAvaSong()).exists()) {
				return requestManager.load(new CoverSource(song.getLocalAvaSong()));
			} else {
				return requestManager.load(new CoverSource(song.getThumbnailUrl()));
			}
		}else {
			// When the flag is false, load uses the album art URI built from albumId.
			return requestManager.load(AlbumArtUtil.getAlbumArtUri(song.albumId));
		}
	}

	public static Key cacheKey(Song song){
		// Only dateModified differs between songs here, so a changed dateModified gives a new
		// signature and Glide does not reuse the older cached bitmap.
		return new MediaStoreSignature("", song.dateModified, 0);
	}
}
