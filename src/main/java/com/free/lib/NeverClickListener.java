/*
 * Click handler for the rate dialog's "never" choice. Unless the choice was already handled, it
 * stores 6 under KEY_COUNT. If a feedback address was saved in the feedback preferences, as
 * RateHelper.saveFeedbackAndShowRate does, it opens a feedback mail before closing the dialog.
 */
package com.free.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import app.rate.res.RateStrings;

class NeverClickListener implements View.OnClickListener {
    final RateDialogActivity activity;

    NeverClickListener(RateDialogActivity ra) {
        activity = ra;
    }

    @Override
    public void onClick(View v) {
        if (!activity.handled) {
            activity.editor.putInt(RateDialogActivity.KEY_COUNT, 6);
            activity.editor.commit();
        }

        SharedPreferences fbPref = activity.getSharedPreferences(RateDialogActivity.PREF_FEEDBACK, Context.MODE_PRIVATE);

        String fbMailTo = fbPref.getString(RateDialogActivity.KEY_MAIL_TO, null);
        String fbMailExtra = fbPref.getString(RateDialogActivity.KEY_MAIL_EXTRA, null);

        Log.e("btnNever", "onClick: fbMailTo: " + fbMailTo);
        if (fbMailTo != null) {
            // The extra is the localized mail title alone, or with ": " and the saved extra
            // appended, so an extra "build 7" gives "<title>: build 7".
            String extra = fbMailExtra == null ? activity.getResources().getString(RateStrings.title_fb_mail3) : activity.getResources().getString(RateStrings.title_fb_mail3) + ": " + fbMailExtra;
            activity.sendFeedbackMail(fbMailTo, extra);
        }

        activity.finish();
        activity.afterDismiss();
    }
}
