/*
 * Receives full-screen events for the exit interstitial, logs each to YandexMetrica and hides the
 * static Main_Activity.loadingDialog if it is still showing. Dismissal and a failed show both end
 * in onExitAdClosed, reached through the ExitAdLoadCallback that created this callback. A
 * successful show only sets AppOpenAdsClass.isShowingAd to true.
 */
package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.selnetro.photovideomakerwithsong.ADs.AppOpenAdsClass;
import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.yandex.metrica.YandexMetrica;

public class ExitAdFullScreenCallback extends FullScreenContentCallback {

    public final ExitAdLoadCallback owner;

    public ExitAdFullScreenCallback(ExitAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        YandexMetrica.reportEvent("exit_inter_show onAdDismissed");
        // loadingDialog is static and may be null or already hidden, so both are checked.
        if (Main_Activity.loadingDialog != null && Main_Activity.loadingDialog.isShowing()) {
            Main_Activity.loadingDialog.dismiss();
        }
        owner.activity.onExitAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        YandexMetrica.reportEvent("exit_inter_show onAdFailedToShow");
        // Drops the stored interstitial after a failed show, so the static slot is null before the
        // exit flow resumes.
        Main_Activity.interstitialAd = null;
        if (Main_Activity.loadingDialog != null && Main_Activity.loadingDialog.isShowing()) {
            Main_Activity.loadingDialog.dismiss();
        }
        owner.activity.onExitAdClosed();
    }

    /**
     * Unlike the other two events, this one does not call onExitAdClosed, because the ad is now on
     * screen.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenAdsClass.isShowingAd = true;
        YandexMetrica.reportEvent("exit_inter_show onAdShowed");
        if (Main_Activity.loadingDialog != null && Main_Activity.loadingDialog.isShowing()) {
            Main_Activity.loadingDialog.dismiss();
        }
    }
}
