/*
 * Shows one page of a three-page introduction: an image, a description and, on the first page
 * only, an icon. `newInstance` stores the page index in the arguments Bundle, `onCreate` copies it
 * into `position`, and `onCreateView` (which runs after `onCreate`) uses it to pick the picture
 * and text.
 */
package com.free.music.youtube.player.nhacvang.ui.custom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class IntroductionFragment extends Fragment {

    private ImageView iconView;
    private ImageView contentView;
    private TextView descriptionView;
    /**
     * Page index, 0 to 2, used to index both arrays below; it stays 0 if the arguments carry no
     * "position".
     */
    private int position = 0;
    /**
     * Kept parallel to `textResIds`: the same index selects a page's image and its text.
     */
    private int[] imageResIds = new int[]{
        R.drawable.intro_sdcard_01,
        R.drawable.intro_sdcard_02,
        R.drawable.intro_sdcard_03
    };
    private int[] textResIds = new int[]{
        R.string.lbl_description_intro_1,
        R.string.lbl_description_intro_2,
        R.string.lbl_description_intro_3
    };

    /**
     * The index goes in the arguments rather than a field, so `onCreate` can read it back from
     * `getArguments()`.
     */
    public static IntroductionFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);

        IntroductionFragment fragment = new IntroductionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction_sdcard, container, false);

        iconView = (ImageView) view.findViewById(R.id.iv_introduction_icon);
        contentView = (ImageView) view.findViewById(R.id.iv_introduction_content);
        descriptionView = (TextView) view.findViewById(R.id.tv_description);

        iconView.setVisibility(View.VISIBLE);
        // Only page 0 keeps the icon; for example, position 1 hides it and shows intro_sdcard_02
        // with lbl_description_intro_2.
        if (position > 0) {
            iconView.setVisibility(View.GONE);
        }
        // A position outside 0..2 throws ArrayIndexOutOfBoundsException here.
        contentView.setImageResource(imageResIds[position]);
        descriptionView.setText(textResIds[position]);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            if (b.containsKey("position"))
                position = b.getInt("position");
        }
    }
}
