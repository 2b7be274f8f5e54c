package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selnetro.photovideomakerwithsong.ADs.AppOpenAdsClass;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.R;
import com.yandex.metrica.YandexMetrica;

import app.adapter.VideoAdapter;
import app.util.ActivityLauncher;
import app.util.AdManager;

/**
 * All state is static and shared by every caller; the ad callbacks read these fields later, so
 * they see the latest request's values.
 */
public class InterstitialAdManager {
    public static String TAG = "f.g.a.a.c";
    public static InterstitialAd interstitialAd;
    public static int showCount = 0; // Tracks how many ads have been shown
    public static boolean hasShownAd = false; // Set once an ad has been shown
    public static boolean cooldownActive = false; // Indicates if the cooldown timer is running
    public static Dialog loadingDialog;
    public static int countdownMillis; // Length of the cooldown after an ad is dismissed
    public static int frequencyLimit; // Requests that must pass before a new ad is loaded
    public static int maxShowCount = 0;
    public static int requestsSinceShown = 0;

    /**
     * Load callback that keeps the arguments of the request it was made for.
     */
    public abstract static class LoadCallback extends InterstitialAdLoadCallback {
        /**
         * Stored per request so the content callback launches the intent of the request that
         * loaded this ad, not a later one.
         */
        final Activity activity;
        final String placement;
        final Intent intent;
        final int requestCode;
        final boolean finishActivity;

        LoadCallback(Activity activity, String placement, Intent intent, int requestCode,
                     boolean finishActivity) {
            this.activity = activity;
            this.placement = placement;
            this.intent = intent;
            this.requestCode = requestCode;
            this.finishActivity = finishActivity;
        }
    }

    /**
     * Loads a new interstitial ad, shows it when the app is in the foreground
     * and launches the intent once the ad is gone or could not be loaded.
     *
     * @param host          The activity context for showing the ad.
     * @param adUnitID      The AdMob unit ID.
     * @param placement     A label used to track the placement (for analytics).
     * @param intent        Intent to launch after ad is closed.
     * @param requestCode   Request code if using startActivityForResult.
     * @param finishActivity If true, finish() the host activity after ad.
     */
    public static void loadInterstitial(Activity host, String adUnitID,
                                        String placement, Intent intent, int requestCode,
                                        boolean finishActivity) {

        // Raised for the whole load; cleared on load failure, on a skipped request or when the app
        // is paused.
        AppOpenAdsClass.isShowingAd = true;

        // The first call (both 0) sets maxShowCount to 2 and still loads. Once showCount reaches 2,
        // calls return here and showInterstitial stops loading, so at most two ads are shown.
        if (showCount == maxShowCount) {
            if (showCount != 0 || maxShowCount != 0) {
                return;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            AppOpenAdsClass.isShowingAd = false;
            maxShowCount = 2;
            YandexMetrica.reportEvent("G_inter_return init");
        }

        // Show loading dialog while loading the ad
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            loadingDialog.show();
        }

        YandexMetrica.reportEvent("G_inter_init");

        Bundle extras = new Bundle();
        // Every request passes the content-rating cap from AdManager to the AdMob adapter.
        extras.putString("max_ad_content_rating", AdManager.maxAdContentRating);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras) // Pass max_ad_content_rating
                .build();

        InterstitialAd.load(host, adUnitID, adRequest,
                new LoadCallback(host, placement, intent, requestCode, finishActivity) {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        YandexMetrica.reportEvent("G_inter_onAdLoaded");
                        interstitialAd = ad;
                        // While the app is paused, the loaded ad stays in interstitialAd and is
                        // not shown.
                        if (!MyApplication.isPaused) {
                            // Dismiss loading dialog & show ad while the app is started
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // Shows only when the process is at least STARTED, i.e. some activity
                            // of the app is visible.
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState()
                                    .compareTo(Lifecycle.State.STARTED) >= 0) {
                                ad.show(host);
                            }
                        } else {
                            // If the app is paused, don't show
                            AppOpenAdsClass.isShowingAd = false;
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }

                        // The content callback gets this LoadCallback, carrying this request's
                        // intent, request code and placement.
                        interstitialAd.setFullScreenContentCallback(
                                new InterstitialFullScreenCallback(this));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The error code is appended to the event name, e.g. code 3 gives
                        // "G_inter_onAdFailed3".
                        YandexMetrica.reportEvent("G_inter_onAdFailed" + loadAdError.getCode());
                        interstitialAd = null;

                        AppOpenAdsClass.isShowingAd = false;

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // Proceed with intent if ad fails
                        if (requestCode == 0) {
                            if (VideoAdapter.playLaunchPending) {
                                VideoAdapter.playLaunchPending = false;
                                ActivityLauncher.startActivitySafely(VideoAdapter.lastClickedView, intent);
                            } else {
                                host.startActivity(intent);
                            }
                            if (finishActivity) {
                                host.finish();
                            }
                        } else {
                            host.startActivityForResult(intent, requestCode);
                        }
                    }
                });
    }

    /**
     * Call this when user interacts with UI to show an ad (if allowed).
     * Calls within a second of the previous one are ignored. Once an ad
     * has been shown, a new one is only loaded when no cooldown is active,
     * more than frequencyLimit requests have passed and showCount differs
     * from maxShowCount; otherwise the intent is launched right away.
     */
    public static void showInterstitial(Activity activity, String adUnitID,
                                        String placement, Intent intent, int requestCode,
                                        boolean finishActivity) {
        // interstitialDebounceActive is a one-second debounce. It is set here and cleared by the delayed
        // runnable below; calls made while it is set do nothing except post another clear.
        if (!AdManager.interstitialDebounceActive) {
            // Show loading dialog
            loadingDialog = new Dialog(activity);
            loadingDialog.setContentView(R.layout.onclick_ad_dialog_loading);
            loadingDialog.getWindow().setGravity(Gravity.CENTER);
            loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The back key cannot close it; the ad callbacks dismiss it.
            loadingDialog.setCancelable(false);

            AdManager.interstitialDebounceActive = true;
            if (!hasShownAd) {
                // Load ad immediately if none has been shown yet
                YandexMetrica.reportEvent("G_inter_TOtal_req");
                YandexMetrica.reportEvent("G_inter_req_" + placement);
                loadInterstitial(activity, adUnitID, placement, intent, requestCode, finishActivity);
            } else {
                // An ad has been shown before
                InterstitialAdManager.requestsSinceShown++;

                // Decide if we should load a new ad
                boolean shouldLoadNewAd =
                        !cooldownActive            // not in cooldown (or after)
                                && (requestsSinceShown > frequencyLimit) // too many requests since last show
                                && showCount != maxShowCount;

                // With frequencyLimit 2, the third request after a show is the first to load
                // (requestsSinceShown 3 > 2), provided no cooldown runs; the counter then restarts
                // at 0. Requests made during cooldown still count.
                if (shouldLoadNewAd) {
                    // Reset the request counter
                    InterstitialAdManager.requestsSinceShown = 0;
                    // Load a new ad

                    YandexMetrica.reportEvent("G_inter_TOtal_req");
                    YandexMetrica.reportEvent("G_inter_req_" + placement);
                    loadInterstitial(activity, adUnitID, placement, intent, requestCode, finishActivity);
                } else {
                    // Otherwise skip loading
                    AppOpenAdsClass.isShowingAd = false;

                    // A skipped request navigates at once, by the same requestCode rules as after
                    // an ad.
                    if (requestCode == 0) {
                        if (VideoAdapter.playLaunchPending) {
                            VideoAdapter.playLaunchPending = false;
                            ActivityLauncher.startActivitySafely(VideoAdapter.lastClickedView, intent);
                        } else {
                            activity.startActivity(intent);
                        }
                        if (finishActivity) {
                            activity.finish();
                        }
                    } else {
                        activity.startActivityForResult(intent, requestCode);
                    }
                }
            }
        }
        // Accept the next request after one second
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted on every call, even ignored ones, so the first runnable to fire clears
                // the flag. new Handler() binds to the calling thread's looper, so this must run
                // on a looper thread.
                AdManager.interstitialDebounceActive = false;
            }
        }, 1000);

    }
}
