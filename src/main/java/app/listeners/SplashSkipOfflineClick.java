/*
 * Lets the user go on from the offline dialog: it records the skip in a static flag, closes the
 * dialog and asks for the ads key again.
 */
package app.listeners;

import android.view.View;

import com.selnetro.photovideomakerwithsong.Activities.SplashActivity;

public class SplashSkipOfflineClick implements View.OnClickListener {

    public final SplashActivity activity;

    public SplashSkipOfflineClick(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before dismissing the offline dialog and requesting the ads key again.
        SplashActivity.offlineSkipped = true;
        activity.dismissOfflineDialog();
        activity.requestAdsKey();
    }
}
