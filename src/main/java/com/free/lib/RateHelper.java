/*
 * Decides when to start RateDialogActivity from a counter kept in the rate preferences, and holds
 * a process-wide rate flag in memory. Each showRateDialogIfDue call below the threshold raises the
 * counter by one. The call that finds the counter equal to the threshold pushes it past and starts
 * the dialog, and higher counts do nothing. saveFeedbackAndShowRate first stores a feedback
 * address for the dialog to use.
 */
package com.free.lib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class RateHelper {

    public static String showRateKey = "PRE_SHARING_IS_SHOW_RATE";

    /**
     * Overwritten on every showRateDialogIfDue call, so the latest threshold passed in is the one
     * kept.
     */
    private static int threshold;
    private static boolean rateEnabled;

    public static boolean showRateDialogIfDue(Context context, int thresh) {
        threshold = thresh;
        Context appCtx = context.getApplicationContext();
        SharedPreferences pref = appCtx.getSharedPreferences(RateDialogActivity.PREF_RATE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        int count = pref.getInt(RateDialogActivity.KEY_COUNT, 0);

        // With threshold 3 and no stored count, calls 1 to 3 store 1, 2 and 3, call 4 sees 3,
        // stores 4, starts the dialog and returns true, and later calls return false.
        if (count <= threshold ) {

            if (count == threshold) {
                editor.putInt(RateDialogActivity.KEY_COUNT, threshold + 1);
                editor.commit();

                // Stays false until something calls setRateEnabled(true), such as
                // EnableRateRunnable.
                rateEnabled = false;

                Intent intent = new Intent(context, RateDialogActivity.class);
                context.startActivity(intent);
                return true;
            } else if ( count < threshold) {
                editor.putInt(RateDialogActivity.KEY_COUNT, count + 1);
                editor.commit();
            }
        }
        return false;
    }

    public static void enableRateShowing(Context context) {
        // Writes to a separate preference file from the counter and feedback preferences.
        SharedPreferences pref = context.getSharedPreferences("PRE_SHARING_ENABLE_SHOW_RATE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(showRateKey, true);
        editor.commit();
    }

    public static boolean saveFeedbackAndShowRate(Context context, int thresh, String fbMailTo, String subjectExtra) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(RateDialogActivity.PREF_FEEDBACK, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(RateDialogActivity.PREF_FEEDBACK, true);
        editor.putString(RateDialogActivity.KEY_MAIL_TO, fbMailTo);
        editor.putString(RateDialogActivity.KEY_MAIL_EXTRA, subjectExtra);
        editor.commit();

        return showRateDialogIfDue(context, thresh);
    }

    public static boolean getRateEnabled() {
        return rateEnabled;
    }

    public static void setRateEnabled(boolean rateEnabled) {
        RateHelper.rateEnabled = rateEnabled;
    }
}
