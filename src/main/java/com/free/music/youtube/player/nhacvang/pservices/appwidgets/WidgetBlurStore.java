/*
 * Persists per-widget opacity and rounded-corner settings as one JSON array of WidgetBlur under a
 * single SharedPreference key, read and rewritten whole with Gson on each call. save merges one
 * entry by id; load looks one up and falls back to defaults.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.data.models.WidgetBlur;
import com.utility.SharedPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WidgetBlurStore {
    private static WidgetBlurStore instance;

    public static WidgetBlurStore getInstance() {
        if (instance == null) {
            instance = new WidgetBlurStore();
        }
        return instance;
    }

    public void save(Context context, WidgetBlur widgetBlur) {
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
        List<WidgetBlur> widgetBlurs = new ArrayList<>();
        boolean exists = false;
        try {
            // With nothing stored, Gson returns null and Arrays.asList throws; the catch leaves
            // the list empty, so the first save writes a one-item array. Unparseable text is
            // likewise replaced by just the new entry.
            widgetBlurs.addAll(Arrays.asList(gson.fromJson(SharedPreference.getString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerNEW_WIDGET_SELECTED2", null), WidgetBlur[].class)));
            for (WidgetBlur item : widgetBlurs) {
                // Only the first entry with a matching id is updated in place.
                if (item.id == widgetBlur.id) {
                    exists = true;
                    item.opacity = widgetBlur.opacity;
                    item.isRound = widgetBlur.isRound;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!exists) {
            widgetBlurs.add(widgetBlur);
        }
        SharedPreference.setString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerNEW_WIDGET_SELECTED2", gson.toJson(widgetBlurs));
    }

    public WidgetBlur load(Context context, int id) {
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
        try {
            // Each call parses fresh objects, so changing the returned WidgetBlur does not alter
            // what is stored.
            List<WidgetBlur> widgetBlurs = Arrays.asList(gson.fromJson(SharedPreference.getString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerNEW_WIDGET_SELECTED2", null), WidgetBlur[].class));
            for (WidgetBlur widgetBlur : widgetBlurs) {
                if (widgetBlur.id == id) {
                    return widgetBlur;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Default when nothing is stored, no id matches or parsing fails: fully opaque, with
        // square corners.
        return new WidgetBlur(id, 1f, false);
    }
}
