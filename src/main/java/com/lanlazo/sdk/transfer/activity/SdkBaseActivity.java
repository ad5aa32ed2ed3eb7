/*
 * Shared base for the SDK's screens. applyTheme is an empty hook here, which subclasses override
 * to set their theme. Errors are shown as long toasts, either from text or from a string resource.
 */
package com.lanlazo.sdk.transfer.activity;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/** Base of the SDK's screens: applies the SDK theme before the views are made and shows errors. */
public class SdkBaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme only affects views inflated after it, so the hook must run before
        // super.onCreate and setContentView.
        applyTheme();
        super.onCreate(savedInstanceState);
    }

    public void applyTheme() {
    }

    /** The drawable a theme attribute points at. */
    protected Drawable resolveDrawable(int attr) {
        // The finally block recycles the TypedArray even if getDrawable throws; an attribute the
        // theme leaves unset gives null.
        TypedArray a = obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    protected void showErrorText(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    protected void showErrorRes(int stringId) {
        showErrorText(getString(stringId));
    }
}
