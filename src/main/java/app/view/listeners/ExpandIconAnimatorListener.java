/*
 * Runs an ExpandIconView's animation frame by frame. Each update copies the animator's value into
 * the view's fraction, recomputes the icon state, applies the tint when enabled, and requests a
 * redraw on the next animation frame.
 */
package app.view.listeners;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.selnetro.photovideomakerwithsong.FolderGallery.view.ExpandIconView;

public class ExpandIconAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final ExpandIconView iconView;
    public final ArgbEvaluator argbEvaluator;

    public ExpandIconAnimatorListener(ExpandIconView view) {
        iconView = view;
        // One evaluator is created here and reused on every update.
        argbEvaluator = new ArgbEvaluator();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce Float values; any other value type throws
        // ClassCastException.
        iconView.fraction = (float) animation.getAnimatedValue();

        iconView.updateIconState();

        if (iconView.tinted) {
            iconView.applyTint(argbEvaluator);
        }

        iconView.postInvalidateOnAnimation();
    }
}
