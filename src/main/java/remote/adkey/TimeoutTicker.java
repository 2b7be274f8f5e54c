/*
 * Counts seconds for the ad-config request on AdKeyManager.handler, reposting itself every 1000
 * ms. When elapsedSeconds reaches exactly 15, it shows a toast, reports a timeout event and calls
 * stopTimeout instead of reposting.
 */
package remote.adkey;

import android.widget.Toast;

import com.yandex.metrica.YandexMetrica;

public class TimeoutTicker implements Runnable {

    @Override
    public void run() {
        if (AdKeyManager.elapsedSeconds == 15) {
            Toast.makeText(AdKeyManager.activity, "Not Get Data!", Toast.LENGTH_SHORT).show();
            YandexMetrica.reportEvent("GETADSKEY_120_TIMEOUT");
            AdKeyManager.stopTimeout();
            return;
        }
        if (AdKeyManager.running) {
            AdKeyManager.elapsedSeconds++;
        }
        AdKeyManager.handler.postDelayed(this, 1000L);
    }
}
