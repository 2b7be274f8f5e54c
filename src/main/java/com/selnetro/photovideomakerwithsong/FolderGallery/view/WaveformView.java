/*
 * Draws SoundFile frame gains as vertical lines centred on the view's mid-height, scaled so the
 * largest gain reaches the top and bottom edges. The converters treat one frame as one pixel and
 * dereference soundFile, so they need it set; onDraw instead returns early without it.
 */
package com.selnetro.photovideomakerwithsong.FolderGallery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selnetro.photovideomakerwithsong.R;

import app.audio.cutter.sound.file.core.SoundFile;

/**
 * Draws the frame gains of a song across its width. Its pixel scale is one pixel per frame, the
 * waveform's full resolution, and the conversions below use that scale.
 */
public class WaveformView extends View {
    public SoundFile soundFile;
    public Paint linePaint = new Paint();

    public WaveformView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        linePaint.setColor(getResources().getColor(R.color.seek));
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        invalidate();
    }

    public int millisecsToPixels(int msecs) {
        // Rounds to the nearest pixel. At 44100 Hz and 1024 samples per frame, 1000 ms gives 43.07
        // + 0.5, which truncates to 43.
        return (int) (msecs * (double) soundFile.getSampleRate() / (1000.0 * soundFile.getSamplesPerFrame()) + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        // Not rounded: 43 pixels at the same rates gives 43 × 1024 / 44100, about 0.998 s.
        return pixels * (double) soundFile.getSamplesPerFrame() / soundFile.getSampleRate();
    }

    public int secondsToFrames(double seconds) {
        // Rounds the same way as millisecsToPixels, so 1 s at those rates gives frame 43.
        return (int) (seconds * soundFile.getSampleRate() / soundFile.getSamplesPerFrame() + 0.5);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile == null) {
            return;
        }
        int[] gains = soundFile.getFrameGains();
        // maxGain starts at 1, so an all-zero song never divides by zero and draws flat lines.
        int maxGain = 1;
        for (int gain : gains) {
            maxGain = Math.max(maxGain, gain);
        }
        int width = getWidth();
        float centerY = getHeight() / 2f;
        for (int x = 0; x < width; x++) {
            // Spreads the gain array over the width: with 1000 gains across 250 px, pixel x reads
            // gain 4x. The long cast keeps x × length from overflowing int, and the largest gain
            // reaches half the height.
            float half = gains[(int) ((long) x * gains.length / width)] * centerY / maxGain;
            canvas.drawLine(x, centerY - half, x, centerY + half, linePaint);
        }
    }
}
