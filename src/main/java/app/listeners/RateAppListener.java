/*
 * Rate button handler on Main_Activity's exit dialog. It clears AppOpenAdsClass.isShowingAd, opens
 * this app's store page and then dismisses the dialog.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selnetro.photovideomakerwithsong.ADs.AppOpenAdsClass;
import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;

public class RateAppListener implements View.OnClickListener {

    public final Main_Activity activity;

    public RateAppListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppOpenAdsClass.isShowingAd = false;
        try {
            String packageName = activity.getApplicationContext().getPackageName();
            // The market: scheme needs an installed store app. When none resolves, startActivity
            // throws ActivityNotFoundException and the web store URL is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException unused) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
        }
        activity.exitDialog.dismiss();
    }
}
