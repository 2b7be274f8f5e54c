package app.ads;

import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.selnetro.photovideomakerwithsong.ADs.SplashOpenAppAds;
import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.selnetro.photovideomakerwithsong.Activities.SplashActivity;
import com.yandex.metrica.YandexMetrica;

import app.util.AdManager;

import java.util.Date;

public class SplashAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    @Override
    public void onAdLoaded(AppOpenAd ad) {

        // Load complete
        SplashOpenAppAds.appOpenAd = ad;
        SplashOpenAppAds.isLoading = false;

        // Load time in milliseconds since the epoch.
        SplashOpenAppAds.loadTime = (new Date()).getTime();
        YandexMetrica.reportEvent("SplashOpenAppAds_adloaded");
        // Shows only if the splash has not moved on, updateNow is not exactly "yes" (matches
        // needs a full match) and SplashActivity still exists.
        if (SplashOpenAppAds.splashShown || AdManager.updateNow.matches("yes") || SplashActivity.instance==null) {
            // Nothing to do in these cases
        } else {
            if (SplashOpenAppAds.isAdAvailable() && !SplashOpenAppAds.isPaused) { // If a ad available and app is not in a paused state
                YandexMetrica.reportEvent("SplashOpenAppAds_show_from_load");
                SplashOpenAppAds.loadOrShowAd(SplashActivity.instance);
            }
        }

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

        // Load finished
        SplashOpenAppAds.isLoading = false;

        YandexMetrica.reportEvent("SplashOpenAppAds_failed_load");
        // Replaces the shared handler and runnable, so only the latest failure's runnable can be
        // reached through instance.
        SplashOpenAppAds.instance.handler = new Handler();
        SplashOpenAppAds.instance.pendingRunnable = new Runnable() {
            @Override
            public void run() {
                if (SplashOpenAppAds.splashShown || SplashOpenAppAds.isPaused || AdManager.updateNow.matches("yes") || SplashActivity.instance == null) {
                    // Nothing to do in these cases
                } else {
                    SplashOpenAppAds.splashShown = true;

                    // Load failed, launch MainActivity
                    YandexMetrica.reportEvent("SplashOpenAppAds_intent_from_fail");
                    SplashActivity.instance.startActivity(new Intent(SplashActivity.instance, Main_Activity.class));
                    SplashActivity.instance.finish();
                }
            }
        };
        // After 3.5 seconds, opens Main_Activity once if nothing else has. splashShown blocks a
        // second launch, and a paused app does not navigate.
        SplashOpenAppAds.instance.handler.postDelayed(SplashOpenAppAds.instance.pendingRunnable, 3500);
    }
}
