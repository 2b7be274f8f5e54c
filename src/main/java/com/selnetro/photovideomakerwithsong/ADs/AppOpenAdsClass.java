/*
 * Shows an app-open ad each time the whole app returns to the foreground. The constructor
 * subscribes to the per-activity callbacks and to the process lifecycle. The activity callbacks
 * track which activity is currently started or resumed. A process ON_START reaches onStart, which
 * shows the cached ad when it is fresh and none is on screen; otherwise it requests one, and
 * onAdLoaded stores that ad and its load time for a later start. The ad and the showing flag are
 * static and shared, while loadTime belongs to each instance.
 */
package com.selnetro.photovideomakerwithsong.ADs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.yandex.metrica.YandexMetrica;

import app.ads.AppOpenAdCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import app.util.AdManager;

import java.util.Date;

public class AppOpenAdsClass implements LifecycleObserver,
        Application.ActivityLifecycleCallbacks {

    /**
     * Checked in onStart so an ad already on screen is not shown again; this class never changes
     * it.
     */
    public static boolean isShowingAd = false;
    public static AppOpenAd appOpenAd;
    /**
     * Milliseconds since the epoch when the current ad loaded; it stays 0 until the first load
     * succeeds.
     */
    public long loadTime = 0L;
    public Activity currentActivity;
    public MyApplication application;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Constructor.
     */
    public AppOpenAdsClass(MyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        // The process-wide observer gets ON_START once when the app as a whole comes to the
        // foreground, not for every activity switch.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        YandexMetrica.reportEvent("AppOpenAdsClass_call");
    }

    /**
     * Request an ad
     */
    public void loadAd() {

        // A fresh cached ad makes a new request unnecessary.
        if (isAdAvailable()) {
            return;
        }
        YandexMetrica.reportEvent("AppOpenAdsClass_festch_ads");
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        YandexMetrica.reportEvent("AppOpenAdsClass_ads_fail");
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenAdsClass.appOpenAd = ad;
                        // This stamp drives the freshness window in isAdAvailable.
                        AppOpenAdsClass.this.loadTime = (new Date()).getTime();
                        YandexMetrica.reportEvent("AppOpenAdsClass_ads_load");
                    }
                };
        YandexMetrica.reportEvent("AppOpenAdsClass_getreq");
        Bundle bundle = new Bundle();
        // The content rating cap reaches AdMob as a network extras bundle keyed by its adapter
        // class.
        bundle.putString("max_ad_content_rating", AdManager.maxAdContentRating);
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                .build();

        AppOpenAd.load(
                application,
                AdManager.appOpenUnitId,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }

    /**
     * Check if ad exists and can be shown; a loaded ad is used for at most four hours.
     */
    public boolean isAdAvailable() {
        // 14400000 ms is four hours: a gap of 14399999 ms still passes, 14400000 fails, and a set
        // ad with loadTime still 0 fails as well.
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isShowingAd && isAdAvailable()) {
            YandexMetrica.reportEvent("AppOpenAdsClass_ad_show");

            // Attached before show so the ad's full-screen events reach it.
            appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));

            // compareTo follows the state order, so both STARTED and RESUMED allow the show.
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                // currentActivity is the last activity started or resumed, and it is cleared on
                // destroy.
                appOpenAd.show(currentActivity);
            }
        } else {
            YandexMetrica.reportEvent("AppOpenAdsClas_ad_notshow");
            // The ad loaded here is not shown on this start, only on a later one.
            loadAd();
        }
        YandexMetrica.reportEvent("AppOpenAdsClass_start");
    }


    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void
    onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        MyApplication.isPaused = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MyApplication.isPaused = true;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference on any activity's destroy, even one that is not the current
        // activity.
        currentActivity = null;
    }
}
