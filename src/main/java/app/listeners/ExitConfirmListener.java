/*
 * Confirm handler of the exit dialog. It closes the dialog, resets the SplashOpenAppAds statics
 * splashShown, loadDisabled and appOpenAd, and finishes every activity in the task.
 */
package app.listeners;

import android.view.View;

import com.selnetro.photovideomakerwithsong.ADs.AppOpenAdsClass;
import com.selnetro.photovideomakerwithsong.ADs.SplashOpenAppAds;
import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;

public class ExitConfirmListener implements View.OnClickListener {

    public final Main_Activity activity;

    public ExitConfirmListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        SplashOpenAppAds.splashShown = false;
        SplashOpenAppAds.loadDisabled = false;
        SplashOpenAppAds.appOpenAd = null;
        // Set to true just before finishAffinity, unlike the decline and rate handlers, which set
        // it to false.
        AppOpenAdsClass.isShowingAd = true;
        activity.finishAffinity();
    }
}
