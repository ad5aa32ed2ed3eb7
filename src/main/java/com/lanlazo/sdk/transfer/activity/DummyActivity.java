/*
 * Calls finish inside onCreate without setting any content, so no layout inflates and the activity
 * leaves at once.
 */
package com.lanlazo.sdk.transfer.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened from a notification when no SDK screen should show: started as a new task, it brings the app's task to
 * the front and closes at once, leaving the app's own top screen visible.
 */
public class DummyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
