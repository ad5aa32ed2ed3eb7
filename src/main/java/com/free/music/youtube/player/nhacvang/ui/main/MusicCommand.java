/*
 * Holds one remote command as Gson fills it from the annotated JSON keys. Missing keys leave null,
 * 0 or false, and FetchCommandTask ignores any command whose status is not 1.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import com.google.gson.annotations.SerializedName;

public class MusicCommand {
    @SerializedName("Message")
    public String message;
    @SerializedName("CommandType")
    public int commandType;
    @SerializedName("Status")
    public int status;
    @SerializedName("NewAppId")
    public String newAppId;
    @SerializedName("LockOldApp")
    public boolean lockOldApp;
    @SerializedName("ADS_Network")
    public String adsNetwork;
}
