/*
 * Builds the rate prompt in code as a title and three buttons, its resources in the language
 * LanguageHelper saved. The rate button stores its choice in the PREF_RATE preferences before
 * leaving; the later and never buttons are handled by listener objects that receive this activity.
 * After the rate choice, afterDismiss schedules the step that enables rate showing again, and
 * sendFeedbackMail opens a mail app.
 */
package com.free.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

/**
 * Asks the user to rate the app: rate opens the store page, later restarts the count, never stops
 * the prompts and sends the feedback mail.
 */
public class RateDialogActivity extends Activity {
    public static final String PREF_RATE = "PREF_RATE";
    public static final String PREF_FEEDBACK = "PREF_FEEDBACK";
    public static final String KEY_COUNT = "KEY_COUNT";
    public static final String KEY_SHOW_RATE = "KEY_SHOW_RATE";
    public static final String KEY_MAIL_TO = "KEY_MAIL_TO";
    public static final String KEY_MAIL_EXTRA = "KEY_MAIL_EXTRA";

    /**
     * Set once the rate button has been used.
     */
    boolean handled = false;
    SharedPreferences.Editor editor;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyLocale(base, LanguageHelper.language));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editor = getSharedPreferences(PREF_RATE, Context.MODE_PRIVATE).edit();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.rate_title);
        layout.addView(title);
        layout.addView(button(R.string.rate_now, v -> {
            handled = true;
            // commit writes at once, so the count is stored before the store opens and the
            // activity finishes.
            editor.putInt(KEY_COUNT, 6);
            editor.commit();
            Uri page = Uri.parse("market://details?id=" + getPackageName());
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, page));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            finish();
            afterDismiss();
        }));
        layout.addView(button(R.string.rate_later, new LaterClickListener(this)));
        layout.addView(button(R.string.rate_never, new NeverClickListener(this)));
        setContentView(layout);
    }

    private Button button(int text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Rate showing is enabled again a moment after the dialog is gone.
     */
    void afterDismiss() {
        // new Handler() binds to the calling thread's looper; from the click handler that is the
        // main thread, and the runnable runs 500 ms later.
        new Handler().postDelayed(new EnableRateRunnable(this), 500);
    }

    void sendFeedbackMail(String to, String subjectExtra) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subjectExtra);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no mail app the request is dropped and only a stack trace is printed.
            e.printStackTrace();
        }
    }
}
