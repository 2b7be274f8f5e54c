/*
 * A ViewGroup that needs at least two children. Child 0 is the content, sized to the height above
 * the panel's minimum height; child 1 is the panel, sized to the full height with its top set by
 * slideOffset. A touch that starts on the drag view is taken over once it moves past touch slop,
 * or at once when drag-view touch events are off. Drags set slideOffset directly. A release or tap
 * goes through slideTo, which relays out, animates the jump and reports any state change to the
 * PanelSlideListener.
 */
package com.selnetro.photovideomakerwithsong.FolderGallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.view.listeners.SlidingPanelAnimationListener;

/**
 * Holds two children: the screen's content, and a panel that slides up over it. Collapsed, the
 * panel shows its minHeight at the bottom; expanded, it covers the whole view. It moves by a drag
 * or a tap on the drag view; let go near an end it goes there, in between it stays (anchored).
 */
public class VerticalSlidingPanel extends ViewGroup {

    public enum PanelState {EXPANDED, COLLAPSED, ANCHORED}

    public interface PanelSlideListener {
        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);
    }

    /**
     * Length in ms of the settle animation after a drag or a tap.
     */
    private static final int SLIDE_MS = 250;
    /**
     * Starts COLLAPSED to match slideOffset 0; only slideTo changes it, and a drag in progress
     * leaves it unchanged.
     */
    public PanelState panelState = PanelState.COLLAPSED;
    /**
     * The running slide, if any; SlidingPanelAnimationListener clears it at the end.
     */
    public Animation currentAnimation;
    private PanelSlideListener slideListener;
    private View dragView;
    private boolean dragViewTouchEvents;
    /**
     * 0 collapsed, 1 expanded.
     */
    private float slideOffset = 0f;
    /**
     * How far a finger must move, in pixels from the platform's configuration, before a touch
     * counts as a drag.
     */
    private final int touchSlop;
    private boolean touchOnDragView;
    private boolean dragging;
    /**
     * Recorded on ACTION_DOWN together with downOffset, so a drag moves the panel relative to
     * where it was at the touch.
     */
    private float downY;
    private float downOffset;

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * true lets the drag view's own children (buttons) take their touches; false gives every touch
     * on the drag view to the panel.
     */
    public void setEnableDragViewTouchEvents(boolean enabled) {
        dragViewTouchEvents = enabled;
    }

    public void setDragView(View view) {
        dragView = view;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        slideListener = listener;
    }

    public void collapse(int durationMs) {
        // A duration of zero or less moves the panel without animation.
        slideTo(0f, durationMs);
    }

    private View panel() {
        return getChildAt(1);
    }

    private int panelTop(float offset) {
        // Gives the panel's top for an offset. With height 1000 and minimum height 100, offset 0
        // gives 900, offset 0.5 gives 450 and offset 1 gives 0.
        return Math.round((getMeasuredHeight() - panel().getMinimumHeight()) * (1f - offset));
    }

    /**
     * Lays the panel out at its new place at once and animates it there from where it was.
     */
    private void slideTo(float offset, int durationMs) {
        // Takes the old top before slideOffset changes, because the animation has to start from
        // there.
        int fromTop = panelTop(slideOffset);
        slideOffset = offset;
        requestLayout();
        if (durationMs > 0 && fromTop != panelTop(offset)) {
            // The animation starts displaced by old top minus new top and moves to 0, so the panel
            // seems to travel from where it was to its new layout. For example, collapsing from
            // top 0 to top 900 starts at -900.
            currentAnimation = new TranslateAnimation(0, 0, fromTop - panelTop(offset), 0);
            currentAnimation.setDuration(durationMs);
            currentAnimation.setAnimationListener(new SlidingPanelAnimationListener(this, panel()));
            panel().startAnimation(currentAnimation);
        }
        // Only the exact ends are COLLAPSED or EXPANDED; any offset strictly between 0 and 1 is
        // ANCHORED.
        PanelState state = offset == 0f ? PanelState.COLLAPSED : offset == 1f ? PanelState.EXPANDED : PanelState.ANCHORED;
        // Listeners hear only changes, so settling again at the same end calls nothing.
        if (state == panelState) {
            return;
        }
        panelState = state;
        if (slideListener == null) {
            return;
        }
        if (state == PanelState.COLLAPSED) {
            slideListener.onPanelCollapsed(panel());
        } else if (state == PanelState.EXPANDED) {
            slideListener.onPanelExpanded(panel());
        } else {
            slideListener.onPanelAnchored(panel());
        }
    }

    /**
     * Compares screen coordinates, because the drag view need not be a direct child of this view.
     */
    private boolean isOnDragView(MotionEvent ev) {
        if (dragView == null) {
            return false;
        }
        int[] own = new int[2];
        int[] drag = new int[2];
        getLocationOnScreen(own);
        dragView.getLocationOnScreen(drag);
        float x = own[0] + ev.getX();
        float y = own[1] + ev.getY();
        // Left and top edges count as hits; right and bottom edges do not.
        return x >= drag[0] && x < drag[0] + dragView.getWidth() && y >= drag[1] && y < drag[1] + dragView.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchOnDragView = isOnDragView(ev);
            dragging = false;
            downY = ev.getY();
            downOffset = slideOffset;
            // On ACTION_DOWN this intercepts at once only when the drag view is hit and its own
            // children are not meant to get touches; otherwise children see the down first.
            return touchOnDragView && !dragViewTouchEvents;
        }
        // Takes a gesture away from a child once it moves vertically past touch slop; horizontal
        // movement never counts.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && touchOnDragView && Math.abs(ev.getY() - downY) > touchSlop) {
            dragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchOnDragView) {
            // Touches that began off the drag view are not consumed, so they pass back to the
            // parent.
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (Math.abs(ev.getY() - downY) > touchSlop) {
                dragging = true;
            }
            if (dragging) {
                float range = getMeasuredHeight() - panel().getMinimumHeight();
                // Moving the finger up raises the offset: with a range of 900, a 450 px upward
                // drag from offset 0 gives 0.5. The result is clamped to 0..1.
                slideOffset = Math.max(0f, Math.min(1f, downOffset - (ev.getY() - downY) / range));
                // While dragging, the panel is only relaid out, with no animation and no listener
                // calls; panelState catches up on release.
                requestLayout();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (dragging) {
                // A release within a quarter of an end snaps to that end. In between, the panel
                // stays where released and slideTo reports ANCHORED; because the layout is already
                // at that offset, the old and new tops match and no animation runs.
                slideTo(slideOffset < 0.25f ? 0f : slideOffset > 0.75f ? 1f : slideOffset, SLIDE_MS);
            } else {
                // A tap without a drag toggles the panel: EXPANDED goes to collapsed, and
                // COLLAPSED or ANCHORED goes to expanded.
                slideTo(panelState == PanelState.EXPANDED ? 0f : 1f, SLIDE_MS);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the given sizes as they are, whatever the measure mode.
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The content gets the height left above the collapsed panel, while the panel is as tall
        // as the whole view so that it covers everything when expanded.
        getChildAt(0).measure(exactWidth, MeasureSpec.makeMeasureSpec(height - panel().getMinimumHeight(), MeasureSpec.EXACTLY));
        panel().measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        // The panel's top is derived from slideOffset here, so changing slideOffset and calling
        // requestLayout is enough to move it.
        int top = panelTop(slideOffset);
        panel().layout(0, top, panel().getMeasuredWidth(), top + panel().getMeasuredHeight());
    }
}
