/*
 * Maps each preview theme to the transition types drawn between neighbouring photos. For fixed
 * themes, getTransition walks the theme's array by photo index and wraps at its end. Shine3
 * ignores the index and draws a fresh random type from every TransitionType on each call, so the
 * same index can give different picks.
 */
package app.theme;

import java.util.concurrent.ThreadLocalRandom;

import app.transition.TransitionRenderer.TransitionType;

/**
 * The themes of the preview's list, in ThemeAdapter's order (Shuffle, Fade, Circle In-Out, Drawer,
 * Push, Fence, Slice). Each names the transitions it draws between two photos, used in turn, or for
 * Shuffle picked at random; the name is also the folder its frames go to.
 */
public enum VideoTheme {
    /**
     * values() returns a fresh copy, so Shine3 owns an array holding every TransitionType in
     * declaration order.
     */
    Shine3(TransitionType.values()),
    Fade(TransitionType.Fade_TB, TransitionType.Fade_RL, TransitionType.Fade_BT, TransitionType.Fade_LR),
    Circle(TransitionType.Circle_in, TransitionType.Circle_shape, TransitionType.Circle_in_BT, TransitionType.Circle_shape_BT),
    Drawer(TransitionType.Whole3D_TB, TransitionType.Whole3D_LR, TransitionType.Whole3D_BT, TransitionType.Whole3D_RL,
            TransitionType.SepartConbine_TB, TransitionType.SepartConbine_LR, TransitionType.SepartConbine_BT, TransitionType.SepartConbine_RL),
    Push(TransitionType.Roll2D_TB, TransitionType.Roll2D_LR, TransitionType.Roll2D_BT, TransitionType.Roll2D_RL),
    Fence(TransitionType.Jalousie_BT, TransitionType.Jalousie_LR, TransitionType.Jalousie_TB, TransitionType.Jalousie_RL,
            TransitionType.RollInTurn_TB, TransitionType.RollInTurn_LR, TransitionType.RollInTurn_BT, TransitionType.RollInTurn_RL),
    Slice(TransitionType.Slice_BT, TransitionType.Slice_LR, TransitionType.Slice_Open_BT, TransitionType.Slice_Open_LR,
            TransitionType.Cross_Slice_BT, TransitionType.Cross_Slice_LR, TransitionType.CrossOpenSlice_BT, TransitionType.CrossOpenSlice_LR);

    /**
     * An exposed, mutable array; writing into it changes the theme for every caller.
     */
    public final TransitionType[] transitions;

    VideoTheme(TransitionType... transitions) {
        this.transitions = transitions;
    }

    /**
     * The transition between photo index and index + 1.
     */
    public TransitionType getTransition(int index) {
        // For a fixed theme the index wraps: Fade at index 5 gives 5 % 4 = 1, which is Fade_RL.
        // The index must not be negative, because a negative remainder is not a valid array index.
        return transitions[this == Shine3 ? ThreadLocalRandom.current().nextInt(transitions.length) : index % transitions.length];
    }
}
