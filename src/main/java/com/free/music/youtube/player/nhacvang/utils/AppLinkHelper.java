/*
 * Builds ACTION_VIEW, SENDTO and SEND intents for store pages, feedback mail and sharing. Every
 * intent carries FLAG_ACTIVITY_NEW_TASK, so callers may pass any Context, not only an Activity.
 */
package com.free.music.youtube.player.nhacvang.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

/**
 * Store pages, feedback mail and sharing of the app.
 */
public class AppLinkHelper {
    /**
     * Address the feedback mails go to.
     */
    public static String appLink = "feedback@example.com";

    public static void openLink(Context context) {
        openLink(context, context.getPackageName());
    }

    /**
     * Opens the store page of the given app, in the store app if there is one, else in a browser.
     */
    public static void openLink(Context context, String appId) {
        // The market scheme opens the store app. When no app handles it, the same intent is
        // retried with the web URL and keeps its flag.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
            context.startActivity(intent);
        }
    }

    public static void rateApp(Context context) {
        openLink(context);
    }

    public static void openProVersion(Context context) {
        // The pro app id is this package name with ".pro" appended, so com.example.app becomes
        // com.example.app.pro.
        openLink(context, context.getPackageName() + ".pro");
    }

    public static void sendFeedback(Context context) {
        // SENDTO with a mailto URI lets only mail apps answer. When there is none, the failure is
        // only logged and nothing is shown.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + appLink));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // The chooser intent is the one that gets started, so it is the one that needs NEW_TASK.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.settings_share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
