/*
 * Blocks whichever thread runs it for 2500 ms and does nothing else; the constructor ignores its
 * Progress_Activity argument.
 */
package app.listeners;

import com.selnetro.photovideomakerwithsong.Activities.Progress_Activity;

public class ProgressDelayRunnable implements Runnable {

    public ProgressDelayRunnable(Progress_Activity activity) {
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2500);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
    }
}
