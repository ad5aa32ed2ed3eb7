/*
 * Layout that shows a key's remaining validity as an mm:ss countdown or, once it runs out, an
 * expiry message. Two runnables share the view's main-thread handler and startTime: the countdown
 * reposts itself, the expiry task ends the display, and both are removed on expiry or detach.
 */
package com.lanlazo.sdk.transfer.dialog.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.StringIds;

public class TransferKeyView extends LinearLayout {
    // Instance variables
    private TextView statusText;
    private String key;
    /**
     * Main-looper handler, so both runnables touch the views on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    long startTime;
    protected Runnable countdownTask = new CountdownTask(this);
    protected Runnable expireTask = new ExpireTask(this);

    public TransferKeyView(Context context) {
        super(context);
    }

    public TransferKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransferKeyView(Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    final void showExpired() {
        statusText.setText(String.format(getResources().getString(StringIds.message_key_expired), key));
        cancelCallbacks();
    }

    final void showRemaining(long remainSeconds) {
        // Negative values clamp to zero; for example 475 seconds gives 07:55, shown in colored
        // font inside the message_key_time text.
        remainSeconds = Math.max(remainSeconds, 0);
        statusText.setText(Html.fromHtml(String.format(getContext().getString(StringIds.message_key_time), String.format("<font color=#FF2D55>%02d:%02d</font>", remainSeconds / 60, remainSeconds % 60))));
    }

    private void cancelCallbacks() {
        handler.removeCallbacks(expireTask);
        handler.removeCallbacks(countdownTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing pending callbacks here stops them from updating a view that is no longer on
        // screen.
        cancelCallbacks();
    }

}
