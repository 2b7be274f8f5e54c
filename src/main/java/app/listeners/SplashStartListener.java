package app.listeners;

import android.view.View;

import com.selnetro.photovideomakerwithsong.Activities.SplashActivity;

public class SplashStartListener implements View.OnClickListener {

    public final SplashActivity activity;

    public SplashStartListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before dismissing the offline dialog and requesting the ads key again.
        SplashActivity.adsFetched = true;
        activity.dismissOfflineDialog();
        activity.requestAdsKey();
    }
}
