package com.free.music.youtube.player.nhacvang.ui.tageditor;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class DialogEditTagSong extends TagEditor{

    @BindView(R.id.title1)
    EditText songTitle;

    @BindView(R.id.title2)
    EditText albumTitle;

    @BindView(R.id.artist)
    EditText artist;

    @BindView(R.id.genre)
    EditText genre;

    @BindView(R.id.year)
    EditText year;

    /**
     * Bound to R.id.image_text, the same id the binding class uses, so the two must change
     * together.
     */
    @BindView(R.id.image_text)
    EditText trackNumber;

    @BindView(R.id.lyrics)
    EditText lyrics;

    /**
     * Called through CancelClickListener, which the binding attaches to btn_cancel.
     */
    @OnClick(R.id.btn_cancel)
    public void onClickCancel(){
        dismiss();
    }

    @OnClick(R.id.btn_ok)
    public void onClickOk(){
    }
}
