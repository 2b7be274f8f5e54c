// Stand-in for Google Mobile Ads' AdListener: banner and native ad events.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Lacks onAdOpened, onAdClosed and onAdImpression, which the SDK's AdListener has.
     */
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }
}
