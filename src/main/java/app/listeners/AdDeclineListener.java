/*
 * Click handler that closes the Main_Activity exit dialog without leaving the app and resets the
 * shared AppOpenAdsClass.isShowingAd flag to false.
 */
package app.listeners;

import android.view.View;

import com.selnetro.photovideomakerwithsong.ADs.AppOpenAdsClass;
import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;

public class AdDeclineListener implements View.OnClickListener {

    public final Main_Activity activity;

    public AdDeclineListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        AppOpenAdsClass.isShowingAd = false;
    }
}
