/*
 * Starts MusicService with an explicit intent and finishes within the same onCreate(), so the
 * activity never shows content.
 */
package com.free.music.youtube.player.nhacvang.ui.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.free.music.youtube.player.nhacvang.pservices.MusicService;

/**
 * Invisible step started at boot or wake: it starts the music service and closes at once.
 */
public class BindServiceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, MusicService.class));
        // A started service keeps running after the component that started it finishes.
        finish();
    }
}
