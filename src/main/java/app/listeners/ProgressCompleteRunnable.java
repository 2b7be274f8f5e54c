/*
 * Runs when video creation finishes on Progress_Activity, and the activity's state field decides
 * what happens.
 */
package app.listeners;

import android.widget.Toast;

import com.selnetro.photovideomakerwithsong.Activities.Progress_Activity;

public class ProgressCompleteRunnable implements Runnable {

    public final Progress_Activity activity;

    public ProgressCompleteRunnable(Progress_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // State 1 opens the output video and state 2 only advances to 3; the toast shows in every
        // state.
        if (activity.state == 1) {
            activity.openVideo(activity.outputPath);
        }
        Toast.makeText(activity, "Video Create Successfully..", Toast.LENGTH_SHORT).show();
        if (activity.state == 2) {
            activity.state = 3;
        }
    }
}
