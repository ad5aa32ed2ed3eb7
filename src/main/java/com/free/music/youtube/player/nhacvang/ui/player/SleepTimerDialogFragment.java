/*
 * Dialog for picking a sleep delay of 0 to 120 minutes on a seek bar. It schedules an AlarmManager
 * wake-up that sends a quit action to MusicService and shows a countdown ticking once per second.
 * The end time is kept by the TimerListener through onTimerSet and getEndTime, so each onStart
 * rebuilds the countdown from it, and onStop stops the ticks. TimerSeekBarListener handles drags
 * and TimerCountdownTask does the ticking on the main Handler; both read and write the
 * package-private fields here. Turning the switch off clears the listener's end time, the alarm
 * and the countdown.
 */
package com.free.music.youtube.player.nhacvang.ui.player;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeItem;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeManager;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

import java.util.Locale;

public class SleepTimerDialogFragment extends DialogFragment {
    SeekBar timerSeekBar;
    /**
     * Bound to the thread that constructs the fragment. Every tick is posted here and removed here
     * by cancelCountdown.
     */
    Handler handler = new Handler();
    /**
     * Milliseconds left on the displayed countdown; TimerCountdownTask lowers it by 1000 on each
     * tick.
     */
    long remainingMillis = 0;
    /**
     * Guards cancelCountdown, so removing callbacks and resetting happen only while a countdown is
     * running.
     */
    boolean timerRunning = false;
    TimerListener timerListener;
    private TextView timerLabel;
    /**
     * The same Runnable instance is both posted and removed, which is what lets removeCallbacks
     * stop it.
     */
    private Runnable countdownRunnable = new TimerCountdownTask(SleepTimerDialogFragment.this);

    public SleepTimerDialogFragment() {
        // A retained fragment survives configuration changes, which is why onDestroyView clears
        // the dialog's dismiss message.
        setRetainInstance(true);
    }

    /**
     * Uses the elapsedRealtime clock that the alarm also uses, computed in int. For example, 30
     * minutes gives now + 1,800,000, and the 120-minute maximum is 7,200,000, which fits in an
     * int.
     */
    long getEndTimeForMinutes(int minutes) {
        return SystemClock.elapsedRealtime() + minutes * 60 * 1000;
    }

    /**
     * Request code 0 and the same intent every time, so the FLAG_NO_CREATE lookup finds the intent
     * created earlier with FLAG_CANCEL_CURRENT.
     */
    private PendingIntent createQuitPendingIntent(int flags) {
        return PendingIntent.getService(getActivity(), 0, createQuitIntent(), flags);
    }

    /**
     * Returns 0 when there is no listener, no end time, or the end time has passed; an end time of
     * now + 90,000 yields 90,000.
     */
    private long getRemainingTime() {
        long end = timerListener == null ? 0 : timerListener.getEndTime();
        if (end <= 0) {
            return 0;
        }
        long remaining = end - SystemClock.elapsedRealtime();
        if (remaining <= 0) {
            return 0;
        }
        return remaining;
    }

    private Intent createQuitIntent() {
        return new Intent(getActivity(), MusicService.class)
                .setAction("com.free.music.youtube.player.nhacvang.mp3.mp3player.quitservice");
    }

    /**
     * Leaves nothing running and resets remainingMillis to 0. Calling it when idle does nothing.
     */
    final void cancelCountdown() {
        if (timerRunning) {
            handler.removeCallbacks(countdownRunnable);
            timerRunning = false;
            remainingMillis = 0;
        }
    }

    private void updateCountdown() {
        long remaining = getRemainingTime();
        // The cast binds before the division, so the seek bar gets whole minutes: 90,000 ms
        // becomes 1.
        timerSeekBar.setProgress((int) remaining / 60000);
        setTimerLabel(formatTime(remaining));
        // Ticking restarts only while time is left, so an expired or unset timer shows 00:00 and
        // stays still.
        if (remaining > 0) {
            startCountdown(remaining);
        }
    }

    // Drops the dismiss message of a retained dialog before the view goes away
    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    // Restores the countdown from the listener's end time
    @Override
    public void onStart() {
        super.onStart();
        updateCountdown();
    }

    // Stops the running countdown
    @Override
    public void onStop() {
        super.onStop();
        cancelCountdown();
    }

    // Builds the sleep timer dialog
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_stop_timer, null);
        applyThemeBackground(v);
        timerSeekBar = (SeekBar) v.findViewById(R.id.sb_timer);
        timerSeekBar.getThumb().setColorFilter(ContextCompat.getColor(getActivity(), R.color.main_color), PorterDuff.Mode.SRC_IN);
        timerSeekBar.setMax(120);
        timerLabel = (TextView) v.findViewById(R.id.tv_timer);
        final RelativeLayout rlTimer = (RelativeLayout) v.findViewById(R.id.rl_timer);
        SwitchCompat swDuration = (SwitchCompat) v.findViewById(R.id.sw_duration);
        // On API 17 and lower, the switch gets an extra 150 px of top margin.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) swDuration.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin + 150, params.rightMargin, params.bottomMargin);
            swDuration.requestLayout();
        }
        swDuration.getThumbDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.MULTIPLY);
        // Both branches first reset the label. Turning the switch on shows the seek bar at 0;
        // turning it off clears the end time, the alarm and the ticks, and hides the bar.
        swDuration.setOnCheckedChangeListener((buttonView, checked) -> {
            setTimerLabel(getString(R.string.default_position));
            if (checked) {
                rlTimer.setVisibility(View.VISIBLE);
                timerSeekBar.setProgress(0);
            } else {
                if (timerListener != null) {
                    timerListener.onTimerSet(0);
                }
                scheduleQuitAlarm(false);
                rlTimer.setVisibility(View.GONE);
                cancelCountdown();
            }
        });
        timerSeekBar.setOnSeekBarChangeListener(new TimerSeekBarListener(SleepTimerDialogFragment.this));
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.customView(v, false);
        return builder.build();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Shows the text in bold between the two string resources. It is used both for a bare minute
     * count and for the mm:ss countdown.
     */
    void setTimerLabel(String text) {
        if (timerLabel != null) {
            timerLabel.setText(Html.fromHtml(
                    getString(R.string.duration_enable)
                            + " <b>" + text + "</b> "
                            + getString(R.string.minute)));
            timerLabel.setSelected(true);
        }
    }

    /**
     * Posting right away means the first tick subtracts 1000 at once: a 5-minute start of 300,000
     * shows 299,000 (04:59) immediately.
     */
    void startCountdown(long millis) {
        remainingMillis = millis;
        timerRunning = true;
        handler.post(countdownRunnable);
    }

    public void setTimerListener(TimerListener listener) {
        timerListener = listener;
    }

    protected void applyThemeBackground(View view) {
        if (view != null) {
            ThemeItem item = ThemeManager.getInstance().getCurrentTheme();
            view.setBackground(AppUtils.createGradient(getActivity(), item.leftColor, item.rightColor));
        }
    }

    /**
     * 90,000 formats as "01:30". Minutes are not wrapped at 60, so 7,200,000 becomes "120:00".
     */
    String formatTime(long millis) {
        long minutes = millis / 60000;
        long seconds = (millis / 1000) % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * Any existing quit alarm and its PendingIntent are always cancelled first. Only when enabled
     * is a new alarm set, at seek bar progress in minutes from now: progress 15 gives now +
     * 900,000. The WAKEUP type wakes the device, and its clock is elapsedRealtime.
     */
    void scheduleQuitAlarm(boolean enable) {
        PendingIntent pendingIntent = createQuitPendingIntent(PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            ((AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE))
                    .cancel(pendingIntent);
            pendingIntent.cancel();
        }
        if (enable) {
            PendingIntent pi = createQuitPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT);
            long triggerTime = SystemClock.elapsedRealtime() + timerSeekBar.getProgress() * 60 * 1000;
            ((AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE))
                    .set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pi);

        }
    }

    /**
     * End times are elapsedRealtime milliseconds; 0 is what the dialog passes to clear the timer,
     * and getRemainingTime treats 0 or less as no timer.
     */
    public interface TimerListener {
        void onTimerSet(long endTime);

        long getEndTime();
    }
}
