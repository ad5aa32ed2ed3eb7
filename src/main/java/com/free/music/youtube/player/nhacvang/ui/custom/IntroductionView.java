/*
 * Builds a full-screen overlay that pages through the introduction and ends it. The constructor
 * inflates the layout, binds the pager, indicator and buttons, and sets an adapter on the pager;
 * `PageChangeListener` then swaps the Next and Done buttons as pages change. Done either notifies
 * a `DoneListener` or, when none is set, launches the system folder picker. In both cases the view
 * then detaches itself.
 */
package com.free.music.youtube.player.nhacvang.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class IntroductionView extends FrameLayout implements View.OnClickListener {

    /**
     * Must be an AppCompatActivity: `setupPager` and `onClick` cast it to one.
     */
    private Context context;
    private View root;

    private ViewPager viewPager;

    private CirclePageIndicator pageIndicator;

    /**
     * Package-private so `PageChangeListener` can toggle them.
     */
    View nextButton;
    View doneButton;

    private IntroductionPagerAdapter adapter;

    private DoneListener listener;

    public IntroductionView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void bindViews() {
        viewPager = (ViewPager) root.findViewById(R.id.vp_introduction);
        pageIndicator = (CirclePageIndicator) root.findViewById(R.id.indicator_intro);
        nextButton = root.findViewById(R.id.btn_next_intro);
        doneButton = root.findViewById(R.id.btn_done_intro);

        // Starts on the first page, so only Next shows until `PageChangeListener` reports page 2.
        doneButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        setupPager();
    }

    private void goToNextPage() {
        // Index 2 is the last page, so Next does nothing once it is reached.
        if (viewPager.getCurrentItem() < 2) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_intro:
                goToNextPage();
                break;
            case R.id.btn_done_intro:
                // Rewinds the pager before the view is removed.
                viewPager.setCurrentItem(0);

                if (null != listener) {
                    listener.done();
                } else {
                    // With no listener, the activity receives the picked folder in
                    // `onActivityResult` under request code 1006.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    ((Activity) context).startActivityForResult(intent, 1006);
                }

                ((ViewGroup) getParent()).removeView(this);
                break;
        }
    }

    /**
     * Set this before Done is pressed; otherwise the folder picker opens instead.
     */
    public void setIntroductionListener(DoneListener listener) {
        this.listener = listener;
    }


    private void setupPager() {
        adapter = new IntroductionPagerAdapter(((AppCompatActivity) context).getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        pageIndicator.setViewPager(viewPager);
        // The indicator is given the page listener, so button state follows the indicator's page
        // changes.
        pageIndicator.setOnPageChangeListener(new PageChangeListener(this));
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent and then added, so the frame holds the layout as its single
        // child.
        root = inflater.inflate(R.layout.view_introduction_sdcard, null);
        addView(root);

        bindViews();

        nextButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        // Makes the frame itself clickable, so its taps reach `onClick` instead of the views
        // underneath it.
        setOnClickListener(this);
    }

    public interface DoneListener {
        public void done();
    }

}
