/*
 * Normalises frame levels between the file's lowest and highest gain and draws one vertical line
 * per pixel column, starting at the pixel offset the caller supplies. All mapping goes through
 * scale, the pixels per frame, which depends on both the width and the zoom level. secondsToPixels
 * and pixelsToSeconds therefore change with both, and callers use them to turn touches and marker
 * times into positions.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

/**
 * Draws the frame levels of a sound file from a scroll offset, the selection between the markers in the accent colour
 * and the play position as a line. At zoom level 0 the whole file fits the width; each level doubles it.
 */
public class WaveformView extends View {
    private final Paint mLinePaint = new Paint();
    private final Paint mSelectedPaint = new Paint();
    private final Paint mPlaybackPaint = new Paint();
    private SoundFile mSoundFile;
    private int mMinGain;
    private int mMaxGain;
    private int mZoomLevel;
    private int mOffset;
    private double mStart;
    private double mEnd;
    private double mPlayback = -1;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.LTGRAY);
        mSelectedPaint.setColor(ContextCompat.getColor(context, R.color.main_color));
        mPlaybackPaint.setColor(Color.WHITE);
    }

    public void setSoundFile(SoundFile soundFile) {
        mSoundFile = soundFile;
        // Starts high so the first frame sets the minimum; a SoundFile always has at least one
        // frame.
        mMinGain = Integer.MAX_VALUE;
        mMaxGain = 0;
        for (int i = 0; i < soundFile.numFrames; i++) {
            mMinGain = Math.min(mMinGain, soundFile.gains[i]);
            mMaxGain = Math.max(mMaxGain, soundFile.gains[i]);
        }
        invalidate();
    }

    /** Pixels per frame. */
    private double scale() {
        // Width 1000, 5000 frames and zoom 2 give 1000 / 5000 * 4 = 0.8 pixels per frame; the
        // width floor of 1 keeps the result positive before layout.
        return (double) Math.max(getWidth(), 1) / mSoundFile.numFrames * (1 << mZoomLevel);
    }

    public int secondsToPixels(double seconds) {
        return (int) (seconds / mSoundFile.secondsPerFrame() * scale());
    }

    public double pixelsToSeconds(double pixels) {
        return pixels / scale() * mSoundFile.secondsPerFrame();
    }

    public boolean canZoomIn() {
        return mZoomLevel < 4;
    }

    public boolean canZoomOut() {
        return mZoomLevel > 0;
    }

    public void zoomIn() {
        // Only the level changes and nothing is redrawn here, so the new scale shows on the next
        // draw, for example after setParameters.
        if (canZoomIn()) mZoomLevel++;
    }

    public void zoomOut() {
        if (canZoomOut()) mZoomLevel--;
    }

    public void setParameters(double start, double end, int offset) {
        mStart = start;
        mEnd = end;
        mOffset = offset;
        invalidate();
    }

    /** A negative time hides the play line. */
    public void setPlayback(double seconds) {
        mPlayback = seconds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSoundFile == null) return;
        int center = getHeight() / 2, start = secondsToPixels(mStart), end = secondsToPixels(mEnd);
        for (int x = 0; x < getWidth(); x++) {
            int pixel = mOffset + x, frame = (int) (pixel / scale());
            if (frame >= mSoundFile.numFrames) break;
            // Gains 40 to 200 with center 100 turn 120 into a half-height of 80 * 100 / 160 = 50;
            // the floor of 1 covers files whose gains are all equal.
            int h = (mSoundFile.gains[frame] - mMinGain) * center / Math.max(1, mMaxGain - mMinGain);
            // The selection is tested on absolute pixels, the same space as start and end.
            canvas.drawLine(x, center - h, x, center + h, pixel >= start && pixel < end ? mSelectedPaint : mLinePaint);
        }
        if (mPlayback >= 0) {
            int x = secondsToPixels(mPlayback) - mOffset;
            canvas.drawLine(x, 0, x, getHeight(), mPlaybackPaint);
        }
    }
}
