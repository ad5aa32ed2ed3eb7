// Stand-in for HTextView's RainbowTextView (com.hanks.htextview.rainbow), not the real library: a TextView painted with a still colour gradient (no animation).
package com.hanks.htextview.rainbow;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class RainbowTextView extends TextView {
    /**
     * No gradient is drawn until setColors runs, while the library's view sets up default rainbow
     * colours when it is constructed.
     */
    public RainbowTextView(Context context) {
        super(context);
    }

    public RainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RainbowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Paints the text with the colours, repeating every 150 dp (needs at least two colours). */
    public void setColors(int... colors) {
        float colorSpace = 150 * getResources().getDisplayMetrics().density;
        getPaint().setShader(new LinearGradient(0, 0, colorSpace, 0, colors, null, Shader.TileMode.MIRROR));
        invalidate();
    }
}
