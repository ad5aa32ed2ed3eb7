/*
 * Downloads a JSON list of remote commands on a background thread and applies them on the UI
 * thread. doInBackground reads the whole response as text and parses it with Gson into
 * MusicCommand objects, returning null on any failure. onPostExecute acts only on commands whose
 * status is 1. Type 2 saves the lock flag and shows a dialog whose positive button opens the
 * command's newAppId, and type 1 may switch the stored ad network. Other command types are
 * ignored.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.utils.AdProvider;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;

public class FetchCommandTask extends AsyncTask<String, Void, List<MusicCommand>> {
    /**
     * Used for preferences, the dialog and link opening; the ad-network path also casts it to
     * MainActivity.
     */
    Context context;

    public FetchCommandTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPostExecute(List<MusicCommand> commands) {
        // A null list from a failed fetch and an empty list both skip all handling.
        if (commands != null && commands.size() > 0) {
            for (MusicCommand command : commands) {
                if (command.status == 1) {
                    switch (command.commandType) {
                        case 2:
                            // The lock flag is saved before the dialog appears, so it holds
                            // whether the user answers yes or no or dismisses the dialog.
                            AppPreferences.setLocked(context, command.lockOldApp);
                            new AlertDialog.Builder(context, R.style.CustomDialogTheme)
                                    .setTitle("Thông báo")
                                    .setMessage(command.message)
                                    // Specifying a listener allows you to take an action before dismissing the dialog.
                                    // The dialog is automatically dismissed when a dialog button is clicked.
                                    .setPositiveButton(android.R.string.yes, new CommandDialogClickListener(this, command))

                                    // A null listener allows the button to dismiss the dialog.
                                    // Note that the dialog is automatically
                                    // dismissed when a dialog button is clicked.
                                    .setNegativeButton(android.R.string.no, null)

                                    .show();

                            break;

                        case 1:
                            // The old network is read first so a change can be detected
                            // afterwards. For example, with Facebook stored, a command naming
                            // Google stores Google and calls onResumed; an unknown name changes
                            // nothing and calls nothing.
                            AdProvider adProvider = AppPreferences.getAdsNetwork(context);

                            // Matched against the enum constants' exact, case-sensitive names.
                            if (command.adsNetwork.equals(AdProvider.Facebook.name())) {
                                AppPreferences.setAdsNetwork(context, AdProvider.Facebook.name());
                            } else if (command.adsNetwork.equals(AdProvider.Google.name())) {
                                AppPreferences.setAdsNetwork(context, AdProvider.Google.name());
                            }
                            // Enum constants compare by identity, so != holds only when the stored
                            // network really changed.
                            if (adProvider != AppPreferences.getAdsNetwork(context)) {
                                ((MainActivity) context).onResumed();
                            }
                            break;
                    }
                }
            }
        }
        super.onPostExecute(commands);
    }

    @Override
    protected List<MusicCommand> doInBackground(String... params) {
        try {
            URL url = new URL("https://commands.example/app/MusicCommandList.txt");
            // The cast assumes getContent yields an InputStream for this resource.
            InputStream is = (InputStream) url.getContent();
            BufferedReader reader = null;
            StringBuffer sb = new StringBuffer();

            try {
                reader = new BufferedReader(new InputStreamReader(is));
                if (is != null) {
                    String line = "";

                    // Each line gets its newline back, so the buffer holds the whole document for
                    // Gson.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                }
            } finally {
                // Errors on close are swallowed, so text that was already read still gets parsed.
                try {
                    is.close();
                } catch (Throwable t) {
                }
            }

            try {
                // CommandListType supplies the full List<MusicCommand> type; a plain List class
                // would lose the element type.
                List<MusicCommand> commands = (List<MusicCommand>) new com.google.gson.Gson().fromJson(sb.toString(),
                        new CommandListType(this).getType());

                return commands;
            } catch(Exception ex) {
                Log.e("GetCommand", ex.toString());
                return null;
            }

        } catch (Exception err) {
            // Failures while opening or reading the URL also end here and return null.
            Log.e("GetCommand", err.toString());
            return null;
        }
    }
}
