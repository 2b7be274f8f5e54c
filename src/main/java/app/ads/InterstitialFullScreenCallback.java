/*
 * Handles the full-screen lifecycle of an interstitial loaded by InterstitialAdManager, and uses
 * the stored activity, intent, request code and finish flag of the LoadCallback to continue
 * navigation once the ad is gone. Dismissal and failure to show both clear
 * AppOpenAdsClass.isShowingAd, close the loading dialog, launch the stored intent and drop
 * InterstitialAdManager.interstitialAd; only dismissal starts the cooldown. Showing updates
 * hasShownAd and showCount, which showInterstitial and loadInterstitial check before loading.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.selnetro.photovideomakerwithsong.ADs.AppOpenAdsClass;
import com.yandex.metrica.YandexMetrica;

import app.adapter.VideoAdapter;
import app.util.ActivityLauncher;

public class InterstitialFullScreenCallback extends FullScreenContentCallback {

    /**
     * Load callback of the request this ad was loaded for; its fields decide which activity starts
     * the intent and how.
     */
    public final InterstitialAdManager.LoadCallback callback;

    public InterstitialFullScreenCallback(InterstitialAdManager.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        AppOpenAdsClass.isShowingAd = false;

        YandexMetrica.reportEvent("G_inter_onAdDismissed");

        // Dismiss loading dialog if still showing
        if (InterstitialAdManager.loadingDialog != null && InterstitialAdManager.loadingDialog.isShowing()) {
            InterstitialAdManager.loadingDialog.dismiss();
        }

        // Launch next activity
        if (callback.requestCode == 0) {
            // A pending VideoAdapter launch is consumed once and starts callback.intent from the
            // tapped row instead of from callback.activity.
            if (VideoAdapter.playLaunchPending) {
                VideoAdapter.playLaunchPending = false;
                ActivityLauncher.startActivitySafely(VideoAdapter.lastClickedView, callback.intent);
            } else {
                callback.activity.startActivity(callback.intent);
            }
            if (callback.finishActivity) {
                callback.activity.finish();
            }
        } else {
            // A non-zero request code starts the intent for a result and never finishes the
            // activity, whatever finishActivity holds.
            callback.activity.startActivityForResult(callback.intent, callback.requestCode);
        }

        // Start countdown for next ad
        YandexMetrica.reportEvent("G_inter_starttimner");
        // cooldownActive stays true until the InterstitialCountdownTimer ends, and while it is
        // true showInterstitial launches intents without loading an ad.
        InterstitialAdManager.cooldownActive = true;
        // Example: with countdownMillis at 30000 the timer ticks every 1000 ms and clears the flag
        // after about 30 seconds.
        new InterstitialCountdownTimer(InterstitialAdManager.countdownMillis, 1000).start();

        InterstitialAdManager.interstitialAd = null; // Reset after dismissal
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        YandexMetrica.reportEvent("G_inter_onAdFailedToShow");

        AppOpenAdsClass.isShowingAd = false;

        // Dismiss loading dialog if showing
        if (InterstitialAdManager.loadingDialog != null && InterstitialAdManager.loadingDialog.isShowing()) {
            InterstitialAdManager.loadingDialog.dismiss();
        }

        // Same navigation as on dismissal, but no cooldown starts, so the next request past
        // frequencyLimit can load at once.
        if (callback.requestCode == 0) {
            if (VideoAdapter.playLaunchPending) {
                VideoAdapter.playLaunchPending = false;
                ActivityLauncher.startActivitySafely(VideoAdapter.lastClickedView, callback.intent);
            } else {
                callback.activity.startActivity(callback.intent);
            }
            if (callback.finishActivity) {
                callback.activity.finish();
            }
        } else {
            callback.activity.startActivityForResult(callback.intent, callback.requestCode);
        }

        // Cleanup
        InterstitialAdManager.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {

        // Dismiss loading dialog
        if (InterstitialAdManager.loadingDialog != null && InterstitialAdManager.loadingDialog.isShowing()) {
            InterstitialAdManager.loadingDialog.dismiss();
        }

        // Mark that an interstitial has been shown
        InterstitialAdManager.hasShownAd = true;

        // Count how many ads have been shown
        InterstitialAdManager.showCount++;

        // The first request set maxShowCount to 2, so after the second shown ad showCount equals
        // it and later loads return early.
        AppOpenAdsClass.isShowingAd = true;

        YandexMetrica.reportEvent("G_inter_TOtal_show");
        // placement is appended with no separator, so a placement of home gives the event
        // G_inter_showhome.
        YandexMetrica.reportEvent("G_inter_show" + callback.placement);
    }

}
