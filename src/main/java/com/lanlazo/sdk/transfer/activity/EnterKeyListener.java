/*
 * Turns a released Enter key into a click on the receive screen's button.
 */
package com.lanlazo.sdk.transfer.activity;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final ReceiveActivity activity;

    EnterKeyListener(ReceiveActivity source) {
        activity = source;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // If the event is a key-up event on the "enter" button
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) &&
                (event.getAction() == KeyEvent.ACTION_UP)) {
            activity.button.performClick();
            // Only the Enter release is consumed; the key-down and every other key return false
            // and keep their default handling.
            return true;
        }

        return false;
    }
}
