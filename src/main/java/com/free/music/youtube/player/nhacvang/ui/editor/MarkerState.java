/*
 * Mutable holder for a threshold, inverted, locked and enabled flags (enabled by default), plus a
 * three-way classification of a position against the threshold.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

public class MarkerState {
    private int threshold = 0;
    private boolean inverted = false;
    private boolean locked = false;
    private boolean enabled = true;

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getInverted() {
        return inverted;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns 0, 1 or 2 depending on whether p is below the threshold
     * and on the inverted flag.
     */
    public int classifyPosition(int p) {
        // With threshold 10: p 5 gives 1, or 0 when inverted; p 10 or more gives 2, or 1 when
        // inverted. With the default threshold 0, only negative p counts as below.
        if (p < threshold) {
            if (inverted) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (inverted) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    public void setLocked(boolean lock) {
        this.locked = lock;
    }
}
