/*
 * Handles the load result of the exit interstitial for Main_Activity. A failed load logs the error
 * code, clears the static interstitialAd, hides the loading dialog and calls onExitAdClosed, so
 * exiting goes on without an ad. A successful load may show the ad at once. It then stores the ad
 * in the static slot and attaches an ExitAdFullScreenCallback, which reaches the activity through
 * this object's activity field.
 */
package app.listeners;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.yandex.metrica.YandexMetrica;

import app.util.AdManager;

public class ExitAdLoadCallback extends InterstitialAdLoadCallback {

    public final Main_Activity activity;

    public ExitAdLoadCallback(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The event name carries the numeric code; for example, code 3 gives "exit_inter_show
        // onAdFailed_3".
        YandexMetrica.reportEvent("exit_inter_show onAdFailed_" + loadAdError.getCode());
        Main_Activity.interstitialAd = null;
        if (Main_Activity.loadingDialog != null && Main_Activity.loadingDialog.isShowing()) {
            Main_Activity.loadingDialog.dismiss();
        }
        activity.onExitAdClosed();
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Shows at once only while exitNativeLoaded is false. Otherwise it just hides the progress
        // dialog.
        if (!AdManager.exitNativeLoaded) {
            // Only show while the app is in the foreground
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                interstitialAd.show(activity);
            }
        } else if (Main_Activity.loadingDialog != null && Main_Activity.loadingDialog.isShowing()) {
            Main_Activity.loadingDialog.dismiss();
        }
        // Stored in both branches, including when the foreground check skipped show().
        Main_Activity.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new ExitAdFullScreenCallback(this));
    }
}
