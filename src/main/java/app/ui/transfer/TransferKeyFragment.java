/*
 * Shows a transfer key with a ten-minute countdown. setKey may arrive before or after the view
 * exists: showKey does nothing until both the key and the views are present, and onViewCreated
 * calls it again. Two runnables on a main-looper handler drive the timer. One is a 500 ms
 * repeating tick that refreshes the remaining time; the other is a one-shot expiry that replaces
 * the text and stops both. Both are cancelled whenever the key is reshown or the view is
 * destroyed.
 */
package app.ui.transfer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.LayoutIds;
import app.core.R;
import app.core.StringIds;

public class TransferKeyFragment extends Fragment {
    public TransferKeyFragment() {
    }

    private View container;
    private ProgressBar progressBar;
    private TextView keyText;
    private TextView timeText;

    /**
     * Wall-clock millis when the current key was first shown; kept across view recreation so
     * reshowing the same key continues its countdown.
     */
    long startTime;

    protected Handler handler = new Handler(Looper.getMainLooper());
    protected Runnable expireTask = new ExpireTask(this);
    protected Runnable tickTask = new TimerTickTask(this);
    private String key;
    private String timedKey;

    public interface ShareListener {
        void onShare();
    }

    ShareListener shareListener;

    void updateTimeLeft(long sec) {
        // Negative remainders clamp to 0; for example, 475 s formats as 07:55 inside the colored
        // tag.
        sec = Math.max(sec, 0);
        timeText.setText(Html.fromHtml(String.format(getString(StringIds.message_key_time),
                        String.format("<font color=#FF2D55>%02d:%02d</font>", sec / 60, sec % 60))
        ));
    }


    private void showKey() {
        if(key != null && keyText != null) {
            // 6자리인 경우에만 공백을 직접 넣어줌.
            if(key.length() == 6) {
                String secStr = String.format("%s %s",
                        key.substring(0, 3),
                        key.substring(3, 6));
                keyText.setText(secStr);
            }
            else {
                keyText.setText(key);
            }

            // Pending timers are removed first; the countdown restarts only for a new key.
            cancelTimers();
            // Only a different key restarts the countdown; reshowing the same key keeps its
            // startTime.
            if (!key.equals(timedKey)) {
                timedKey = key;
                startTime = System.currentTimeMillis();
            }
            // For example, 125000 ms elapsed leaves 475000 ms; a negative remainder posts the
            // expiry with no delay.
            long remaining = 600000L - (System.currentTimeMillis() - startTime);
            handler.postDelayed(tickTask, 500);
            handler.postDelayed(expireTask, Math.max(remaining, 0L));

            updateTimeLeft(remaining / 1000);

            progressBar.setVisibility(View.INVISIBLE);
            container.setVisibility(View.VISIBLE);
        }

    }

    final void expire() {
        // The key text is left as is and only the time line changes; the tick is cancelled too, so
        // it cannot overwrite this message.
        timeText.setText(String.format(getResources().getString(StringIds.message_key_expired), key));
        cancelTimers();
    }

    private void cancelTimers() {
        handler.removeCallbacks(expireTask);
        handler.removeCallbacks(tickTask);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending ticks and the expiry from updating text views of a destroyed view.
        cancelTimers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.ts_fragment_transfer_key, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        keyText         = (TextView)    view.findViewById(R.id.keyView);
        progressBar     = (ProgressBar) view.findViewById(R.id.waitProgress);
        timeText        = (TextView)    view.findViewById(R.id.textKeyTime);
        container       = view.findViewById(R.id.container);

        progressBar.setVisibility(View.VISIBLE);
        container.setVisibility(View.INVISIBLE);

        view.findViewById(R.id.shareLink).setOnClickListener(
                new ShareLinkClickListener(this));

        view.findViewById(R.id.sendAnywhere).setOnClickListener(
                new SendAnywhereClickListener(this));

        showKey();
    }

    public void setShareListener(ShareListener listener) {
        shareListener = listener;
    }

    public void setKey(String key) {
        this.key = key;
        showKey();
    }
}
