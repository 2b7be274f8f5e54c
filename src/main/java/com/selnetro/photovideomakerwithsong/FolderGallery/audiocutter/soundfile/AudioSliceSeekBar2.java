/*
 * Image view that acts as a two-handle range selector over 0..maxValue, drawing a bar with the
 * chosen span in the secondary color and a handle bitmap at each end. Positions are held in pixels
 * (leftPos, rightPos) and turned into progress values only in clampAndNotify, which runs after
 * every touch event and every programmatic progress change and then calls the listener.
 * updateLayout must run before touching works, because it sizes the bitmaps and computes the bar
 * geometry and the minimum gap; it is triggered when window focus changes and when a thumb or
 * slice bitmap is set.
 */
package com.selnetro.photovideomakerwithsong.FolderGallery.audiocutter.soundfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selnetro.photovideomakerwithsong.R;

import androidx.appcompat.widget.AppCompatImageView;

public class AudioSliceSeekBar2 extends AppCompatImageView {

    public Bitmap sliceBitmapRight;
    public int barBottom;
    public int barCenterY;
    public int barTop;
    public int leftPos;
    public int leftProgress;
    public RangeChangeListener listener;
    public int maxValue = 100;
    /**
     * Minimum pixel gap between the handles during a drag, derived from progressMinDiff.
     */
    public int minDiffPx;
    public Paint progressPaint = new Paint();
    public int progressColor;
    public int progressHeight = 3;
    public int progressMinDiff = 7;
    public int rightPos;
    public int rightProgress;
    public int secondaryColor;
    /**
     * 0 while no handle is dragged, 1 for the left handle and 2 for the right.
     */
    public int selectedThumb;
    public int sliceHalfWidth;
    /**
     * While true, both handles are hidden and touches change nothing, although events are still
     * consumed.
     */
    public boolean sliceBlocked;
    public Bitmap sliceBitmap;
    public int thumbHalfWidth;
    public Bitmap thumbBitmap;
    public int thumbPadding;
    public int thumbTopY;
    public Paint thumbPaint = new Paint();
    public int videoPosPx;

    public AudioSliceSeekBar2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.progressColor = getResources().getColor(R.color.gray1);
        this.progressHeight = 3;
        this.progressMinDiff = 7;
        this.secondaryColor = getResources().getColor(R.color.seek);
        this.thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thumb1);
        this.thumbPadding = getResources().getDimensionPixelOffset(R.dimen.default_margin);
        this.sliceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o_cut);
        this.sliceBitmapRight = BitmapFactory.decodeResource(getResources(), R.drawable.o_cut);
    }

    /**
     * Maps progress linearly into the padded width with a double scale that is cut to int; for
     * example, width 500, padding 20 and maxValue 100 make progress 50 land at (int)(4.6*50)+20 =
     * 250.
     */
    public final int progressToX(int progress) {
        return (int) (((getWidth() - (this.thumbPadding * 2.0d)) / this.maxValue) * progress) + this.thumbPadding;
    }

    /**
     * Each call rescales the bitmaps to fixed pixel sizes, 35x45 for the slices and 15x20 for the
     * thumb, so repeated calls keep those sizes.
     */
    public final void updateLayout() {
        this.sliceBitmap = Bitmap.createScaledBitmap(this.sliceBitmap, 35, 45, false);
        this.sliceBitmapRight = Bitmap.createScaledBitmap(this.sliceBitmapRight, 35, 45, false);
        this.thumbBitmap = Bitmap.createScaledBitmap(this.thumbBitmap, 15, 20, false);
        if (this.sliceBitmap.getHeight() > getHeight()) {
            getLayoutParams().height = this.sliceBitmap.getHeight();
        }
        this.barCenterY = (getHeight() / 2) - 4;
        this.thumbTopY = (getHeight() / 2) - (this.thumbBitmap.getHeight() / 2);
        this.sliceHalfWidth = this.sliceBitmap.getWidth() / 2;
        this.thumbHalfWidth = this.thumbBitmap.getWidth() / 2;
        // While either handle is still at 0 (not placed yet), both are reset to the two padded
        // ends of the bar.
        if (this.leftPos == 0 || this.rightPos == 0) {
            this.leftPos = this.thumbPadding;
            this.rightPos = getWidth() - this.thumbPadding;
        }
        // Padding is removed twice to get a pure distance: with width 500, padding 20 and minDiff
        // 7, progressToX gives 52, so the gap is 12 px.
        this.minDiffPx = progressToX(this.progressMinDiff) - (this.thumbPadding * 2);

        this.barTop = (getHeight() / 2) - this.progressHeight;
        this.barBottom = (getHeight() / 2) + this.progressHeight;
        invalidate();
    }

    /**
     * Keeps both handles inside [thumbPadding, width - thumbPadding], then converts them back to
     * progress with integer division: leftPos 250 with width 500 and padding 20 gives 230*100/460
     * = 50.
     */
    public final void clampAndNotify() {
        if (this.leftPos < this.thumbPadding) {
            this.leftPos = this.thumbPadding;
        }
        if (this.rightPos < this.thumbPadding) {
            this.rightPos = this.thumbPadding;
        }
        if (this.leftPos > getWidth() - this.thumbPadding) {
            this.leftPos = getWidth() - this.thumbPadding;
        }
        if (this.rightPos > getWidth() - this.thumbPadding) {
            this.rightPos = getWidth() - this.thumbPadding;
        }
        invalidate();
        // leftProgress and rightProgress are only recomputed while a listener is set, so without
        // one they keep their previous values.
        if (this.listener != null) {
            this.leftProgress = ((this.leftPos - this.thumbPadding) * this.maxValue) / (getWidth() - (this.thumbPadding * 2));
            this.rightProgress = ((this.rightPos - this.thumbPadding) * this.maxValue) / (getWidth() - (this.thumbPadding * 2));
            this.listener.onRangeChanged(this.leftProgress, this.rightProgress);
        }
    }

    public void redraw() {
        invalidate();
    }

    public void setVideoPosition(int progress) {
        this.videoPosPx = progressToX(progress);
        invalidate();
    }

    public int getLeftProgress() {
        return this.leftProgress;
    }

    public int getRightProgress() {
        return this.rightProgress;
    }

    public int getSelectedThumb() {
        return this.selectedThumb;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.progressPaint.setColor(this.progressColor);
        canvas.drawRect(new Rect(this.thumbPadding, this.barTop, this.leftPos, this.barBottom), this.progressPaint);
        canvas.drawRect(new Rect(this.rightPos, this.barTop, getWidth() - this.thumbPadding, this.barBottom), this.progressPaint);
        this.progressPaint.setColor(this.secondaryColor);
        canvas.drawRect(new Rect(this.leftPos, this.barTop, this.rightPos, this.barBottom), this.progressPaint);
        if (!this.sliceBlocked) {
            // Each slice bitmap is centered horizontally on its handle position, and its top edge
            // sits at barCenterY.
            canvas.drawBitmap(this.sliceBitmap, this.leftPos - this.sliceHalfWidth, this.barCenterY, this.thumbPaint);
            canvas.drawBitmap(this.sliceBitmapRight, this.rightPos - this.sliceHalfWidth, this.barCenterY, this.thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.sliceBlocked) {
            int x = (int) motionEvent.getX();
            int action = motionEvent.getAction();
            // selectedThumb is 0 for none, 1 for left and 2 for right.
            if (action == MotionEvent.ACTION_DOWN) {
                int left = this.leftPos;
                int halfWidth = this.sliceHalfWidth;
                if (x >= left - halfWidth && x <= left + halfWidth) {
                    this.selectedThumb = 1;
                } else if (x >= left - halfWidth) {
                    int right = this.rightPos;
                    // The condition holds only between the two hit boxes, and there the nearer
                    // handle wins: left 100, right 300, half 17 and x 150 give 67 against 133, so
                    // left; a tie keeps the previous selection.
                    if ((x < right - halfWidth || x > right + halfWidth) && x <= right + halfWidth) {
                        int distanceToLeft = (x - left) + halfWidth;
                        int distanceToRight = (right - halfWidth) - x;
                        if (distanceToLeft < distanceToRight) {
                            this.selectedThumb = 1;
                        } else if (distanceToLeft > distanceToRight) {
                            this.selectedThumb = 2;
                        }
                    } else {
                        // Reached for presses on the right hit box or beyond it.
                        this.selectedThumb = 2;
                    }
                } else {
                    this.selectedThumb = 1;
                }
            } else if (action == MotionEvent.ACTION_UP) {
                this.selectedThumb = 0;
            } else if (action == MotionEvent.ACTION_MOVE) {
                int left = this.leftPos;
                int halfWidth = this.sliceHalfWidth;
                int minDiff = this.minDiffPx;
                // A drag that would bring the handles closer than half a slice plus minDiffPx
                // drops the selection, so the handle stays where it last was.
                if ((x <= left + halfWidth + minDiff && this.selectedThumb == 2) || (x >= (this.rightPos - halfWidth) - minDiff && this.selectedThumb == 1)) {
                    this.selectedThumb = 0;
                }
                int thumb = this.selectedThumb;
                if (thumb == 1) {
                    this.leftPos = x;
                } else if (thumb == 2) {
                    this.rightPos = x;
                }
            }
            // Runs for down, up and move alike, so the listener hears about every touch event.
            clampAndNotify();
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        updateLayout();
    }

    /**
     * Moves only when the new value stays more than progressMinDiff below the current
     * rightProgress; either way the position is clamped and reported.
     */
    public void setLeftProgress(int progress) {
        if (progress < this.rightProgress - this.progressMinDiff) {
            this.leftPos = progressToX(progress);
        }
        clampAndNotify();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    /**
     * Height 6 gives 3 px above and 3 px below the center line; odd heights lose one pixel to
     * integer division.
     */
    public void setProgressHeight(int height) {
        // The bar extends progressHeight above and below its center line
        this.progressHeight = height / 2;
        this.barTop = (getHeight() / 2) - this.progressHeight;
        this.barBottom = (getHeight() / 2) + this.progressHeight;
        invalidate();
    }

    public void setProgressMinDiff(int minDiff) {
        this.progressMinDiff = minDiff;
        // Stores progressToX(minDiff) with the padding included; the next updateLayout recomputes
        // it with the padding removed.
        this.minDiffPx = progressToX(minDiff);
    }

    public void setRightProgress(int progress) {
        // Mirrors setLeftProgress: the handle moves only when the value stays more than
        // progressMinDiff above leftProgress.
        if (progress > this.leftProgress + this.progressMinDiff) {
            this.rightPos = progressToX(progress);
        }
        clampAndNotify();
    }

    public void setSecondaryProgressColor(int color) {
        this.secondaryColor = color;
        invalidate();
    }

    public void setSeekBarChangeListener(RangeChangeListener rangeChangeListener) {
        this.listener = rangeChangeListener;
    }

    public void setSliceBlocked(boolean blocked) {
        this.sliceBlocked = blocked;
        invalidate();
    }

    public void setThumbCurrentVideoPosition(Bitmap bitmap) {
        this.thumbBitmap = bitmap;
        updateLayout();
    }

    public void setThumbPadding(int padding) {
        this.thumbPadding = padding;
        // Existing handle positions are not re-clamped until the next clampAndNotify, and
        // minDiffPx is not recomputed until updateLayout.
        invalidate();
    }

    public void setThumbSlice(Bitmap bitmap) {
        this.sliceBitmap = bitmap;
        updateLayout();
    }

    public interface RangeChangeListener {
        void onRangeChanged(int leftProgress, int rightProgress);
    }
}
