/*
 * Posted to move the progress bar during encoding, the stage that fills the last three quarters
 * after FrameProgressRunnable's first quarter.
 */
package app.listeners;

import com.selnetro.photovideomakerwithsong.Activities.Progress_Activity;

public class EncodeProgressRunnable implements Runnable {

    public final Progress_Activity activity;
    /**
     * Expected in 0..100 but not clamped, so 120 would animate to 115.
     */
    public final float progress;

    public EncodeProgressRunnable(Progress_Activity activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Maps 0–100 onto 25–100, e.g. 60 becomes 70.
        activity.animateProgress((((progress * 75.0f) / 100.0f) + 25.0f));
    }
}
