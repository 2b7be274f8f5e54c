/*
 * Create button handler for the preview screen. It stops the preview playback and starts
 * O_CreateVideoService. It then passes a Progress_Activity intent to
 * InterstitialAdManager.showInterstitial with the primary interstitial unit id.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.InterstitialAdManager;
import app.util.AdManager;
import com.selnetro.photovideomakerwithsong.Activities.PreviewVideoActivity;
import com.selnetro.photovideomakerwithsong.Activities.Progress_Activity;
import com.selnetro.photovideomakerwithsong.R;
import com.selnetro.photovideomakerwithsong.Services.O_CreateVideoService;

public class PreviewCreateListener implements View.OnClickListener {

    public final PreviewVideoActivity activity;

    public PreviewCreateListener(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Disables the button for 1000 ms, so a quick double tap cannot start the service and the
        // next screen twice.
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 1000);
        // Removes pending playbackTask posts from the handler, so the preview stops advancing once
        // rendering starts.
        activity.handler.removeCallbacks(activity.playbackTask);
        activity.startService(new Intent(activity, O_CreateVideoService.class));
        Intent intent = new Intent(activity.app, Progress_Activity.class);
        InterstitialAdManager.showInterstitial(activity, AdManager.interstitialUnitIdPrimary, "Progress_Activity", intent, 0, true);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
