/*
 * Reacts to full-screen events of the splash app-open ad by updating flags in SplashOpenAppAds and
 * AdManager and moving SplashActivity.instance on to Main_Activity. Showing and dismissal set
 * loadDisabled and splashAdShown. Dismissal then navigates after a 50 ms delay. Failure to show
 * sets loadDisabled to false and navigates at once, unless the app is paused or splashShown is
 * already set.
 */
package app.ads;

import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.selnetro.photovideomakerwithsong.ADs.SplashOpenAppAds;
import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.selnetro.photovideomakerwithsong.Activities.SplashActivity;
import com.yandex.metrica.YandexMetrica;

import app.util.AdManager;

public class SplashFullScreenCallback extends FullScreenContentCallback {

      /**
         * Called when fullscreen content is dismissed.
         */
        @Override
        public void onAdDismissedFullScreenContent() {
        // Drop the reference to the shown ad.
        SplashOpenAppAds.appOpenAd = null;

        // Ad closed, launch Main_Activity
            AdManager.splashAdShown=true;
            // Both flags are set here and again in onAdShowedFullScreenContent, so they are
            // already true while the ad is on screen.
            SplashOpenAppAds.loadDisabled=true;
            YandexMetrica.reportEvent("SplashOpenAppAds_ad_closed");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashOpenAppAds.splashShown=true;
                    // SplashActivity.instance is read when the runnable runs, 50 ms later, not
                    // when it is posted.
                    SplashActivity.instance.startActivity(new Intent(SplashActivity.instance, Main_Activity.class));
                    SplashActivity.instance.finish();
                }
            },50);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Ad was unable to be shown

            // Drop the reference to the ad.
        SplashOpenAppAds.appOpenAd = null;
            // Unlike dismissal, failure leaves loadDisabled false.
            SplashOpenAppAds.loadDisabled = false;

            // Failed to show, launch MainActivity
            YandexMetrica.reportEvent("SplashOpenAppAds_failed_toshow");
            // splashShown is set before startActivity, so the delayed runnable in
            // SplashAdLoadCallback, which checks it, does nothing afterwards.
            if (!SplashOpenAppAds.isPaused&&!SplashOpenAppAds.splashShown) {
                SplashOpenAppAds.splashShown = true;
                SplashActivity.instance.startActivity(new Intent(SplashActivity.instance, Main_Activity.class));
                SplashActivity.instance.finish();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {

        SplashOpenAppAds.loadDisabled=true;
            AdManager.splashAdShown=true;
            YandexMetrica.reportEvent("SplashOpenAppAds_Showed_full");
        }

}
