/*
 * Posted to move the progress bar during frame rendering, the stage that fills only the first
 * quarter before encoding takes over.
 */
package app.listeners;

import com.selnetro.photovideomakerwithsong.Activities.Progress_Activity;

public class FrameProgressRunnable implements Runnable {

    public final Progress_Activity activity;
    /**
     * Expected in 0..100 and not clamped here; 200 would animate to 50.
     */
    public final float progress;

    public FrameProgressRunnable(Progress_Activity activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Maps 0–100 onto the first quarter of the bar, e.g. 60 becomes 15.
        activity.animateProgress((progress * 25.0f) / 100.0f);
    }
}
