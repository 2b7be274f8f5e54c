/*
 * Reports each full-screen event of an app-open ad to YandexMetrica and keeps the static state in
 * AppOpenAdsClass in step. Showing sets isShowingAd. Dismissal clears the shared ad and the flag,
 * then asks the held AppOpenAdsClass to load the next ad.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.selnetro.photovideomakerwithsong.ADs.AppOpenAdsClass;
import com.yandex.metrica.YandexMetrica;

public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenAdsClass appOpenAds;

    public AppOpenAdCallback(AppOpenAdsClass appOpenAds) {
        this.appOpenAds = appOpenAds;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        YandexMetrica.reportEvent("AppOpenAdsClas_ad_dismiss");
        AppOpenAdsClass.appOpenAd = null;
        AppOpenAdsClass.isShowingAd = false;
        appOpenAds.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        YandexMetrica.reportEvent("AppOpenAdsClas_ad_fail");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        YandexMetrica.reportEvent("onAdShowedFullScreenContent");
        AppOpenAdsClass.isShowingAd = true;
    }
}
