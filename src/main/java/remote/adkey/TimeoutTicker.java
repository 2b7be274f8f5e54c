package remote.adkey;

import android.widget.Toast;

import com.yandex.metrica.YandexMetrica;

import java.util.Locale;

/**
 * Reposts itself every second on AdKeyManager.handler. At 15 counted seconds it shows a toast,
 * reports the timeout and stops without reposting.
 */
public class TimeoutTicker implements Runnable {

    @Override
    public void run() {
        int j = AdKeyManager.elapsedSeconds % 60;
        String format = String.format(Locale.getDefault(), "%02d",
                Integer.valueOf(AdKeyManager.elapsedSeconds % 60));
        String tag = AdKeyManager.tag;
        if (AdKeyManager.elapsedSeconds == 15) {
            Toast.makeText(AdKeyManager.activity, "Not Get Data!", 0).show();
            YandexMetrica.reportEvent("GETADSKEY_120_TIMEOUT");
            AdKeyManager.stopTimeout();
            return;
        }
        // After stopTimeout, running is false, so the count stays frozen.
        if (AdKeyManager.running) {
            AdKeyManager.elapsedSeconds++;
        }
        AdKeyManager.handler.postDelayed(this, 1000L);
    }
}
