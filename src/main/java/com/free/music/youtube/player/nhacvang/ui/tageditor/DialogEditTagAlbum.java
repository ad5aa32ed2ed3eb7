/*
 * Holds the four album tag text fields that DialogEditTagAlbum_ViewBinding fills in. The title
 * uses an id from com.utility.R, while the other three use ids from the app's R.
 */
package com.free.music.youtube.player.nhacvang.ui.tageditor;

import android.widget.EditText;

import butterknife.BindView;

public class DialogEditTagAlbum extends TagEditor{


    @BindView(com.free.music.youtube.player.nhacvang.mp3.mp3player.R.id.album_artist)
    EditText albumArtist;

    @BindView(com.free.music.youtube.player.nhacvang.mp3.mp3player.R.id.genre)
    EditText genre;

    @BindView(com.utility.R.id.title)
    EditText albumTitle;

    @BindView(com.free.music.youtube.player.nhacvang.mp3.mp3player.R.id.year)
    EditText year;

}
