/*
 * Saves the current configuration's language tag in a static field that RateDialogActivity reads
 * when it attaches its context.
 */
package com.free.lib;

import android.content.Context;

import java.util.Locale;

/**
 * Keeps the app's language so the rate dialog shows in it.
 */
public class LanguageHelper {
    static String language = "auto";

    public static void setLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // e.g. language vi with country VN gives vi-VN; with no country, just vi.
        language = locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}
