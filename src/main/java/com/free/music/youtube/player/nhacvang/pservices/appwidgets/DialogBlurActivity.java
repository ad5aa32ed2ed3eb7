/*
 * Base for widget configuration screens that let the user pick background opacity and rounded
 * corners for one app widget. onCreate inflates the subclass's widget layout as a static preview,
 * paints a gradient from the current theme onto its background and wires the seek bar. The
 * checkbox and OK button reach onCheckedChanged and onClickOk through
 * DialogBlurActivity_ViewBinding. Opacity and enableRound are the shared state: every control
 * rebuilds the preview bitmap from them. saveAndFinish stores them in WidgetBlurStore under
 * appWidgetId and returns RESULT_OK with that id.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.free.music.youtube.player.nhacvang.data.models.WidgetBlur;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.pservices.util.ImageUtil;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeItem;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeManager;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.utility.DebugLog;
import com.utility.UtilsLib;

public abstract class DialogBlurActivity extends AppCompatActivity {

    protected Context context;

    /**
     * Back does nothing here; OK is the way this screen finishes with a result.
     */
    @Override
    public void onBackPressed() {

    }

    @BindView(R.id.sb_overlay)
    SeekBar sbOverlay;
    @BindView(R.id.ckEnableRound)
    CheckBox ckEnableRound;
    @BindView(R.id.fl_prev_container)
    FrameLayout flPrevContainer;

    /**
     * Stays INVALID_APPWIDGET_ID if the launching intent carries no widget id, and is then saved
     * under that value.
     */
    protected int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Kept between 0 and 1; onCreate resets it to 0.5 to match the seek bar's starting progress of
     * 50 out of 100.
     */
    float opacity = 1;
    private boolean enableRound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_blur_widget);
        context = this;
        ButterKnife.bind(this);

        ckEnableRound.setChecked(enableRound);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID
            );
        }
        sbOverlay.setMax(100);
        sbOverlay.setProgress(50);
        opacity = 0.5f;

        flPrevContainer.removeAllViews();
        View view = LayoutInflater.from(this).inflate(getLayoutId(), flPrevContainer, false);
        flPrevContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // This blank view is added after the preview, so it sits on top (FrameLayout gives it
        // match-parent size by default). Its empty click listener consumes taps, so the preview's
        // buttons don't react.
        View frameButtonsView = new View(this);
        flPrevContainer.addView(frameButtonsView);
        frameButtonsView.setOnClickListener(v -> {

        });

        View msgView = view.findViewById(R.id.msg_no_selected_song);
        backgroundView = (ImageView) view.findViewById(R.id.iv_background);
        View rootView = view.findViewById(R.id.rl_control_music);
        // The preview always shows the playing controls, whatever song is selected.
        msgView.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);

        ThemeItem themeItem = ThemeManager.getInstance().getCurrentTheme();
        background = AppUtils.createGradient(context, themeItem.leftColor, themeItem.rightColor);
        // Applies the same corner and alpha rules as onCheckedChanged, so this first preview
        // matches what a later change would draw.
        if (enableRound) {
            background.setCornerRadius(UtilsLib.convertDPtoPixel(context, getSizes()[2]));
        } else {
            background.setCornerRadius(0);
        }
        // Alpha maps opacity onto 0 to 255 with rounding: 0.5 gives 127.5, which rounds to 128.
        background.setAlpha(Math.round(opacity * 255));
        backgroundView.setImageBitmap(ImageUtil.drawableToBitmap(DialogBlurActivity.this, getSizes()[0], getSizes()[1], background));

        sbOverlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made in code are ignored; only user drags update opacity.
                if (!fromUser) return;
                float p = progress;
                float max = seekBar.getMax();
                // Float division: progress 30 with max 100 gives 0.3, and an alpha of round(76.5)
                // = 77.
                opacity = p / max;
                background.setAlpha(Math.round(opacity * 255));
                backgroundView.setImageBitmap(ImageUtil.drawableToBitmap(DialogBlurActivity.this, getSizes()[0], getSizes()[1], background));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The first two values are passed as width and height for the preview bitmap, and the third is
     * a corner radius in dp; it is protected so subclasses can return their own.
     */
    protected int[] getSizes() {
        return new int[]{200, 50, 4};
    }

    GradientDrawable background;

    /**
     * Relies on background and backgroundView set in onCreate, and redraws the preview with the
     * new corner setting and the current opacity.
     */
    @OnCheckedChanged(R.id.ckEnableRound)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        enableRound = isChecked;
        if (enableRound) {
            background.setCornerRadius(UtilsLib.convertDPtoPixel(context, getSizes()[2]));
        } else {
            background.setCornerRadius(0);
        }
        background.setAlpha(Math.round(opacity * 255));
        backgroundView.setImageBitmap(ImageUtil.drawableToBitmap(DialogBlurActivity.this, getSizes()[0], getSizes()[1], background));
    }

    ImageView backgroundView;

    protected abstract int getLayoutId();

    @OnClick(R.id.btn_ok)
    public void onClickOk() {
        // If the service isn't bound yet, onServiceReady runs later from BlurServiceConnection;
        // either way saveAndFinish runs straight away without waiting for it.
        if (MusicPlayerRemote.musicService == null) {
            MusicPlayerRemote.bindToService(this, new BlurServiceConnection(this));
        } else {
            onServiceReady();
        }
        saveAndFinish();
    }

    /**
     * Empty hook, called once the music service is available; subclasses can override it.
     */
    protected void onServiceReady() {

    }

    public void saveAndFinish() {
        // Stores or updates the settings for this widget id before the result is set.
        WidgetBlurStore.getInstance().save(this, new WidgetBlur(appWidgetId, opacity, enableRound));
        DebugLog.loge("mAppWidgetId: " + appWidgetId);
        DebugLog.loge("opacity: " + opacity);
        // Push widget update to surface
        Intent resultValue = new Intent();
        // The host reads RESULT_OK and the EXTRA_APPWIDGET_ID extra from this intent to finish
        // placing the widget.
        resultValue.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        setResult(RESULT_OK, resultValue);
        finish();
        System.gc();
    }

}
