/*
 * Keeps the excluded folder paths as a JSON array string in shared preferences, read as "[]" when
 * nothing is stored; each call adds or removes one path and writes the whole array back. A null
 * context or path makes either call do nothing, and a stored value that fails to parse is logged
 * and left unchanged.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.content.Context;

import com.utility.DebugLog;
import com.utility.SharedPreference;

import org.json.JSONArray;
import org.json.JSONException;

public class ExcludedFolderPrefs {

    public static void addExcludedFolder(Context context, String path) {
        if (context != null && path != null) {
            String paths = SharedPreference.getString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerEXCLUDE_FOLDERS", "[]");
            try {
                JSONArray jsonArray = new JSONArray(paths);
                // Appends without a duplicate check, so adding "/a" twice stores ["/a","/a"].
                jsonArray.put(path);
                SharedPreference.setString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerEXCLUDE_FOLDERS", jsonArray.toString());
            } catch (JSONException e) {
                DebugLog.loge(e);
            }
        }
    }

    public static void removeExcludedFolder(Context context, String path) {
        if (context != null && path != null) {
            String paths = SharedPreference.getString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerEXCLUDE_FOLDERS", "[]");
            try {
                JSONArray jsonArray = new JSONArray(paths);
                JSONArray jsonArrayTemp = new JSONArray();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Removes every equal entry: ["/a","/b","/a"] minus "/a" becomes ["/b"].
                    if (!jsonArray.get(i).equals(path)) {
                        jsonArrayTemp.put(jsonArray.get(i));
                    }
                }

                SharedPreference.setString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerEXCLUDE_FOLDERS", jsonArrayTemp.toString());
            } catch (JSONException e) {
                DebugLog.loge(e);
            }
        }
    }
}
