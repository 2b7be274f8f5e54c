/*
 * Loads and shows a splash app-open ad, keeping nearly all state in static fields so that the
 * static loadOrShowAd and the callbacks share it. The constructor registers the instance for
 * activity callbacks and process lifecycle events, and records the starting activity. Each process
 * ON_START calls loadOrShowAd for the splash activity until splashShown is set. loadOrShowAd
 * either sends one request, guarded by isLoading, whose result goes to a SplashAdLoadCallback, or
 * attaches the full-screen callback to a fresh ad and shows it. The activity callbacks keep
 * currentActivity and isPaused up to date.
 */
package com.selnetro.photovideomakerwithsong.ADs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.selnetro.photovideomakerwithsong.Activities.SplashActivity;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.yandex.metrica.YandexMetrica;

import app.ads.SplashAdLoadCallback;
import app.ads.SplashFullScreenCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import app.util.AdManager;

import java.util.Date;

public class SplashOpenAppAds implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static final String TAG = SplashOpenAppAds.class.getName();
    public static Activity currentActivity;
    public static SplashOpenAppAds instance = null;
    public static MyApplication application = null;
    public Handler handler = null;
    /**
     * Only read in onActivityPaused here, where a queued run is cancelled.
     */
    public Runnable pendingRunnable;
    public static boolean isPaused = false;
    public static AppOpenAd appOpenAd = null;
    /**
     * Set true when a request goes out; while it is true, loadOrShowAd sends no further request.
     */
    public static boolean isLoading = false;
    /**
     * Once true, foreground events stop calling loadOrShowAd.
     */
    public static boolean splashShown = false;
    /**
     * When true, loadOrShowAd returns at once and neither loads nor shows.
     */
    public static boolean loadDisabled = false;
    /**
     * Shared load time in milliseconds; with an ad set but this still 0, the ad counts as stale.
     */
    public static long loadTime = 0L;

    /*
     *  Constructor
     * */
    public SplashOpenAppAds(MyApplication myApplication, Activity activity) {
        // The newest instance replaces any earlier one, and later callbacks set it again.
        instance = this;
        application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        currentActivity = activity;

        YandexMetrica.reportEvent("SplashOpenAppAds_init");
    }

    /**
     * Loads an ad, or shows it when one is available.
     */

    public static void loadOrShowAd(Activity activity) {
        if (loadDisabled) {
            return;
        }
        // Without a fresh ad the method loads at most, and never shows on the same call.
        if (!isAdAvailable()) {
            if (!isLoading && !(isAdAvailable())) {
                isLoading = true;

                Bundle bundle = new Bundle();
                bundle.putString("max_ad_content_rating", AdManager.maxAdContentRating);
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();

                YandexMetrica.reportEvent("SplashOpenAppAds_load_ad");
                AppOpenAd.load(
                        application,
                        AdManager.splashAppOpenUnitId,
                        adRequest,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        new SplashAdLoadCallback());
            }
            return;
        }

        YandexMetrica.reportEvent("SplashOpenAppAds_showif_avail");
        // The callback is attached before show so the full-screen events reach it.
        appOpenAd.setFullScreenContentCallback(new SplashFullScreenCallback());
        // The ad is shown only while the process is at least STARTED, which includes RESUMED.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            appOpenAd.show(activity);
        }
    }


    // A loaded ad is used for at most four hours.
    public static boolean isAdAvailable() {
        // Example: a gap of 14399999 ms is available, while 14400000 ms is not.
        return (appOpenAd != null) && (new Date()).getTime() - loadTime < 14400000L;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        instance = this;

        if (!splashShown) {
            YandexMetrica.reportEvent("SplashOpenAppAds_showif_moveto");
            // Passes the splash activity's static instance rather than currentActivity.
            loadOrShowAd(SplashActivity.instance);
        }
        YandexMetrica.reportEvent("SplashOpenAppAds_movetoforeground");
    }

    /**
     * ActivityLifecycleCallback methods
     */

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        instance = this;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        if (activity != null)
            YandexMetrica.reportEvent("SplashOpenAppAds_act_start");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        isPaused = false;
        YandexMetrica.reportEvent("SplashOpenAppAds_onActivityResumed");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        YandexMetrica.reportEvent("SplashOpenAppAds_onActivityStopped");
    }


    @Override
    public void onActivityPaused(Activity activity) {

        isPaused = true;
        // Paused activities still count as current, so a later show can target them.
        currentActivity = activity;
        // Cancels a queued run so it does not fire while the activity is paused.
        if (handler != null && pendingRunnable != null)
            handler.removeCallbacks(pendingRunnable);
        YandexMetrica.reportEvent("SplashOpenAppAds_onActivityPaused");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference on any activity's destroy, even one that is not the current
        // activity.
        currentActivity = null;
        YandexMetrica.reportEvent("SplashOpenAppAds_onActivityDestroyed");
    }
}
