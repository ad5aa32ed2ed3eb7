/*
 * Builds a Context whose resources use a chosen language and keeps the chosen code in shared
 * preferences. setLanguage stores the code and then passes it to applyLocale. applyLocale turns
 * the code into a Locale, makes it the JVM default, writes it into the context's Configuration and
 * wraps the result. getSavedLanguage reads the stored code back, or builds one from the current
 * default locale in the same "lang" or "lang-COUNTRY" form that applyLocale splits.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.utility.SharedPreference;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    /**
     * The code is saved before it is applied. Callers should use the returned context, because on
     * API 17 and later the locale lives only in that new context.
     */
    public static Context setLanguage(Context context, String language) {
        saveLanguage(context, language);
        return applyLocale(context, language);
    }

    /**
     * Always applies "vi", whatever was saved, and does not store it.
     */
    public static Context applyDefaultLanguage(Context context) {
        return applyLocale(context,"vi");
    }

    /**
     * Examples: "auto" gives the system locale, "zh" and "zh-rCN" give simplified Chinese,
     * "zh-rTW" gives traditional Chinese. "pt-BR" splits into Locale("pt", "BR") and "en" into
     * Locale("en"). Any parts after the second are ignored, and a null code throws at the first
     * equals.
     */
    private static ContextWrapper applyLocale(Context context, String language) {
        Locale locale;
        if (language.equals("auto")) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else if (language.equals("zh-rCN") || language.equals("zh")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.equals("zh-rTW")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            String[] langAndCountry = language.split("-");
            if (langAndCountry.length > 1) {
                locale = new Locale(langAndCountry[0], langAndCountry[1]);
            } else {
                locale = new Locale(langAndCountry[0]);
            }
        }
        // Changing the process-wide default also changes the fallback that getSavedLanguage builds
        // when nothing is stored.
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        // From API 17 a separate context is created from the configuration. Before that, the
        // existing resources are updated in place and the original context is wrapped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            context = context.createConfigurationContext(configuration);
        } else {
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
        return new LocaleContextWrapper(context);
    }

    @SuppressLint("ApplySharedPref")
    private static void saveLanguage(Context context, String language) {
        SharedPreference.setString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerLANGUAGE_SELECTED", language);
    }

    public static String getSavedLanguage(Context context) {
        // Fallback example: a default locale of en_US gives "en-US"; a locale with no country
        // gives just "en".
        return SharedPreference.getString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerLANGUAGE_SELECTED", Locale.getDefault().getLanguage() + (TextUtils.isEmpty(Locale.getDefault().getCountry())?"":"-"+Locale.getDefault().getCountry()));
    }
}
