package com.free.music.youtube.player.nhacvang.ui.main;

import c.i.d.a.c_2;

/**
 * One entry of the remote command list; the annotations give the JSON key for each field.
 */
public class MusicCommand {
    @c_2("Message")
    public String message;
    @c_2("CommandType")
    public int commandType;
    @c_2("Status")
    public int status;
    @c_2("NewAppId")
    public String newAppId;
    @c_2("LockOldApp")
    public boolean lockOldApp;
    @c_2("ADS_Network")
    public String adsNetwork;
}
