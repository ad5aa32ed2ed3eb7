/*
 * Click handler for the rate dialog's "later" choice: unless the activity already handled the
 * choice, it turns off KEY_SHOW_RATE and stores -5 under KEY_COUNT, then closes the dialog.
 */
package com.free.lib;

import android.view.View;

class LaterClickListener implements View.OnClickListener{

    final RateDialogActivity activity;

    LaterClickListener(RateDialogActivity ra) {
        activity = ra;
    }
    @Override
    public void onClick(View v) {
        // When handled is set, the preference writes are skipped, but finish and afterDismiss
        // still run.
        if (!activity.handled) {
            activity.editor.putBoolean(RateDialogActivity.KEY_SHOW_RATE, false);
            activity.editor.putInt(RateDialogActivity.KEY_COUNT, -5);
            activity.editor.commit();
        }
        activity.finish();
        activity.afterDismiss();
    }
}
