/*
 * Holds an int id, a float opacity and a round flag; equals compares only id, so instances
 * differing in opacity count as equal.
 */
package com.free.music.youtube.player.nhacvang.data.models;

public class WidgetBlur {
    public int id;
    public float opacity;
    public boolean isRound;

    public WidgetBlur(int id, float opacity, boolean isRound) {
        this.id = id;
        this.opacity = opacity;
        this.isRound = isRound;
    }

    @Override
    public boolean equals(Object o) {
        return id == ((WidgetBlur) o).id;
    }
}
