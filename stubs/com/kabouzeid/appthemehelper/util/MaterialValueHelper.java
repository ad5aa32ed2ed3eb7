// Stand-in for app-theme-helper's MaterialValueHelper (com.kabouzeid.appthemehelper.util), not the real library: the secondary text colour, with appcompat's material values.
package com.kabouzeid.appthemehelper.util;

import android.content.Context;

public final class MaterialValueHelper {
    /**
     * Secondary text colour for dark text (dark == true: secondary_text_default_material_light)
     * or for light text on a dark background (dark == false: secondary_text_default_material_dark).
     */
    public static int getSecondaryTextColor(Context context, boolean dark) {
        // Fixed values, while the library reads these colours from resources, so resource
        // overrides are not seen here.
        return dark ? 0x8a000000 : 0xb3ffffff;
    }
}
