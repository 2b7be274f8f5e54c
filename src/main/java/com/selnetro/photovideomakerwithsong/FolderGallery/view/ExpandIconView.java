/*
 * Draws a chevron whose tip height and, through applyTint, colour follow fraction. animateTo runs
 * a 200 ms ValueAnimator from the current fraction and hands each frame to
 * ExpandIconAnimatorListener. updateIconState rebuilds the path from fraction and the view's size,
 * applyTint blends the paint colour, and onDraw only strokes the stored path.
 */
package com.selnetro.photovideomakerwithsong.FolderGallery.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selnetro.photovideomakerwithsong.R;

import app.view.listeners.ExpandIconAnimatorListener;

/**
 * Arrow of the sliding panel's header. fraction 0 points it up (the panel can open), 1 points it
 * down (the panel can close); while tinted, its colour moves between two colours with it.
 */
public class ExpandIconView extends View {
    /**
     * Runs from 0 to 1; updateIconState and applyTint both read it, and animateTo starts from it.
     */
    public float fraction = 0f;
    public boolean tinted = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int upColor;
    private final int downColor;
    private ValueAnimator animator;

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        upColor = ContextCompat.getColor(context, R.color.white);
        downColor = ContextCompat.getColor(context, R.color.colorAccent);
        paint.setColor(upColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 4 dp, for example 12 px at density 3.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Turns the arrow to the given fraction, one animation frame at a time.
     */
    public void animateTo(float target) {
        if (animator != null) {
            // Cancels a running turn so two animators never compete; the new one starts from
            // wherever fraction stopped, so a reversal mid-turn continues smoothly.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ExpandIconAnimatorListener(this));
        animator.start();
    }

    /**
     * Rebuilds the arrow for the current fraction: the tip moves from above the two ends to below
     * them.
     */
    public void updateIconState() {
        float w = getWidth();
        float h = getHeight();
        // The signed tip offset runs from -h/4 at fraction 0 to +h/4 at fraction 1. For h = 40 and
        // fraction 0, the ends sit at y 30 and the tip at y 10, which is an upward arrow; at 0.5
        // the offset is 0 and the line is flat.
        float tip = h / 4f * (2f * fraction - 1f);
        path.reset();
        path.moveTo(w * 0.25f, h / 2f - tip);
        path.lineTo(w / 2f, h / 2f + tip);
        path.lineTo(w * 0.75f, h / 2f - tip);
    }

    public void applyTint(ArgbEvaluator evaluator) {
        // ArgbEvaluator blends each channel separately, so fraction 0.5 gives the midpoint between
        // upColor and downColor.
        paint.setColor((Integer) evaluator.evaluate(fraction, upColor, downColor));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path depends on width and height, so it is rebuilt on every size change; before the
        // first layout both are 0 and the path collapses to a point.
        updateIconState();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only strokes the stored path; nothing in this class calls invalidate, so path or colour
        // changes appear on the next redraw something else requests.
        canvas.drawPath(path, paint);
    }
}
