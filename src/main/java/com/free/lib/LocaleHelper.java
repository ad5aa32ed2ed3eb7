/*
 * Builds a Context whose resources use a chosen language tag, and also makes that locale the
 * process default. The tag "auto" takes the system locale, "zh" or "zh-rCN" and "zh-rTW" map to
 * the Chinese constants, and any other tag is split on '-' into language and country.
 */
package com.free.lib;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleHelper {

    public static Context applyLocale(Context context, String language) {
        return createLocalizedContext(context, language);
    }

    private static Context createLocalizedContext(Context context, String language) {

        Locale locale;
        // A null language throws NullPointerException here, before any locale is chosen.
        if (language.equals("auto")) {
            Resources sysRes = Resources.getSystem();
            Configuration sysConfig = sysRes.getConfiguration();
            locale = sysConfig.locale;
        } else if (language.equals("zh-rCN") || language.equals("zh")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.equals("zh-rTW")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            // For example, "pt-BR" becomes Locale("pt", "BR") and "en" becomes Locale("en"); parts
            // after the second '-' are ignored.
            String[] lanItems = language.split("-");
            if (lanItems.length > 1)
                locale = new Locale(lanItems[0], lanItems[1]);
            else {
                locale = new Locale(lanItems[0]);
            }
        }

        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());

        // API 17 and up get a new context built from a copied configuration, so the passed context
        // is left unchanged; older versions change the shared Resources in place and return the
        // same context.
        if (Build.VERSION.SDK_INT >= 17) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);

        } else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return context;
    }
}
