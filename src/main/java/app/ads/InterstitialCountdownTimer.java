/*
 * Cooldown timer started when an interstitial is dismissed; its only work is in onFinish, which
 * clears InterstitialAdManager.cooldownActive so showInterstitial may load ads again.
 */
package app.ads;

import android.os.CountDownTimer;

public class InterstitialCountdownTimer extends CountDownTimer {

    public InterstitialCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Nothing to do on each tick
    }

    @Override
    public void onFinish() {
        InterstitialAdManager.cooldownActive = false;

    }
}
