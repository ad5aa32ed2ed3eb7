/*
 * One theme as a name plus three color resource ids. It is stored as JSON by Gson, and two items
 * are equal when their names are equal.
 */
package com.free.music.youtube.player.nhacvang.ui.theme;

import java.io.Serializable;

public class ThemeItem implements Serializable {
    public String name;
    public int leftColor;
    public int rightColor;
    public int accentColor;

    public ThemeItem(String name, int leftColor, int rightColor, int accentColor) {
        this.name = name;
        this.leftColor = leftColor;
        this.rightColor = rightColor;
        this.accentColor = accentColor;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the name counts, so a copy read back from JSON equals the list entry that has the
        // same name.
        return (obj instanceof ThemeItem) && name.equals(((ThemeItem) obj).name);
    }
}
