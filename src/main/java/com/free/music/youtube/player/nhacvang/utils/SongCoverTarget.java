/*
 * Glide target that shows a loaded cover in the given ImageView and also keeps a PNG copy of it on
 * disk. The copy goes in the img folder under the app's files directory and is named by the song's
 * YouTube video id. The target then records that path on the song and saves the song through the
 * database helper. The view is updated before any disk work, so if writing or saving fails the
 * image still shows but the song's stored record is not updated.
 */
package com.free.music.youtube.player.nhacvang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Song;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class SongCoverTarget extends SimpleTarget<GlideDrawable> {
    final ImageView imageView;
    final Context context;
    final Song song;

    SongCoverTarget(ImageView imageView, Context context, Song song) {
        this.imageView = imageView;
        this.context = context;
        this.song = song;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
        imageView.setImageDrawable(resource);
        File photo = new File(context.getFilesDir() + "/img/" + song.getYoutubeVideoId() + ".png");
        FileOutputStream out = null;
        try {
            // Only a bitmap-backed drawable can be cast here. Any other drawable type throws a
            // ClassCastException, which the catch below logs.
            Bitmap bitmap = ((com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) resource).getBitmap();
            // mkdir creates only the img folder itself, which is enough because the files
            // directory above it is provided by Context.
            photo.getParentFile().mkdir();
            photo.createNewFile();
            out = new FileOutputStream(photo);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            song.setLocalAvaSong(photo.getAbsolutePath());
            DatabaseManager.getInstance().getHelper().saveSong(song);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released even when compressing or saving
            // the song throws.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
