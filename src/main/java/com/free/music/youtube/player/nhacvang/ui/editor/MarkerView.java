/*
 * Focusable image view used as a draggable marker that reports touches, key presses, focus and
 * repaints to one MarkerListener. Touches report raw screen X. D-pad left and right send nudges
 * whose step count grows while the key repeats and resets on release.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MarkerView extends ImageView {

    private MarkerListener listener;
    /**
     * Number of key-down events since the last key-up; it sets the nudge step size.
     */
    private int keyRepeatCount;

    public interface MarkerListener {
        void onSelect(MarkerView markerView);

        void onPress(MarkerView markerView, float x);

        void onNudgeLeft(MarkerView markerView, int nSteps);

        void onFocus(MarkerView markerView);

        void onDrag(MarkerView markerView, float x);

        void onNudgeRight(MarkerView markerView, int nSteps);

        void onRelease(MarkerView markerView);

        void onPaint();

        void onKeyReleased();
    }

    public MarkerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Lets the view take focus and so receive D-pad key events.
        setFocusable(true);

        keyRepeatCount = 0;
        listener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listener != null) {
            // Called after the image is drawn, so the listener can react to each repaint.
            listener.onPaint();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Only focus gains are reported.
        if (gainFocus && listener != null) {
            listener.onFocus(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyRepeatCount++;
        // Integer division, then square root: counts 1 and 2 give 1 step, 6 gives 2 and 16 gives
        // 3, so a held key speeds up slowly.
        int nSteps = (int) Math.sqrt(keyRepeatCount / 2 + 1);
        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.onNudgeLeft(this, nSteps);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.onNudgeRight(this, nSteps);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                listener.onSelect(this);
                return true;
            }
        }
        // Other keys, and any key when no listener is set, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        keyRepeatCount = 0;
        if (listener != null) {
            listener.onKeyReleased();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Taking focus on touch lets later D-pad keys nudge this marker.
            requestFocus();
            listener.onPress(this, event.getRawX());
        } else if (action == MotionEvent.ACTION_UP) {
            listener.onRelease(this);
        } else if (action == MotionEvent.ACTION_MOVE) {
            listener.onDrag(this, event.getRawX());
        }
        // Consuming every event keeps the rest of the gesture's move and up events coming to this
        // view.
        return true;
    }

    public void setListener(MarkerListener markerListener) {
        listener = markerListener;
    }
}
