/*
 * Links a panel animation to the panel's state. The animated view is made visible as the animation
 * starts. When it ends, the panel requests a new layout and drops its reference to the finished
 * animation.
 */
package app.view.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.selnetro.photovideomakerwithsong.FolderGallery.view.VerticalSlidingPanel;

public class SlidingPanelAnimationListener implements Animation.AnimationListener {

    public final VerticalSlidingPanel panel;
    public final View view;

    public SlidingPanelAnimationListener(VerticalSlidingPanel panel,
                                         View view) {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        panel.requestLayout();
        // Clearing currentAnimation keeps the panel from holding onto an animation that has
        // already ended.
        panel.currentAnimation = null;
    }

    @Override
    public void onAnimationRepeat(Animation anim) {

    }

    @Override
    public void onAnimationStart(Animation anim) {
        // Visibility is set at the start so the view is drawn throughout the animation instead of
        // appearing only at its end.
        view.setVisibility(View.VISIBLE);
    }
}
