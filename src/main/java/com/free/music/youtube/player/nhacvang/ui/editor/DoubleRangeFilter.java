/*
 * Input filter that accepts an edit only if the whole resulting text parses as a double between
 * the two bounds, which may be given in either order.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.text.InputFilter;
import android.text.Spanned;

public class DoubleRangeFilter implements InputFilter {
    private double min;
    private double max;

    public DoubleRangeFilter(double min, double max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The candidate text is dest with dstart..dend replaced by the new text.
            double parseDouble = Double.parseDouble(dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()));
            // Null keeps the typed text and empty drops it. With bounds 0 and 10, field "5" plus a
            // typed "0" builds "50", so the zero is dropped.
            if (isInRange(this.min, this.max, parseDouble)) {
                return null;
            }
            return "";
        } catch (NumberFormatException ignored) {
            // Unparsable text, such as a lone minus sign, is refused; a deletion's source is
            // already empty, so returning empty still lets it happen.
            return "";
        }
    }

    /**
     * Both ends are inclusive, so with equal bounds only that one value passes.
     */
    private boolean isInRange(double bound1, double bound2, double value) {
        if (bound2 > bound1) {
            if (value < bound1 || value > bound2) {
                return false;
            }
            return true;
        } else if (value < bound2 || value > bound1) {
            return false;
        } else {
            return true;
        }
    }
}
