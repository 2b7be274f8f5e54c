package app.listeners;

import android.content.DialogInterface;
import android.os.Handler;

import app.util.AdManager;

import com.selnetro.photovideomakerwithsong.Activities.SplashActivity;

public class SplashDismissListener implements DialogInterface.OnDismissListener {
    public final SplashActivity splashActivity;

    public SplashDismissListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Acts only on a dismiss not caused by the connection button; that button has already
        // requested the key. The flag is cleared so that the next dismiss is judged afresh.
        if (splashActivity.dialogDismiss) {
            splashActivity.dialogDismiss = false;
        } else {
            if (AdManager.isNetworkAvailable(splashActivity)) {
                splashActivity.requestAdsKey();
            } else {
                // Retry after a delay while the device is still offline
                if (splashActivity.handler == null || splashActivity.offlineRetryTask == null) {
                    splashActivity.handler = new Handler();
                    splashActivity.offlineRetryTask = new Runnable() {
                        @Override
                        public void run() {

                            if (AdManager.isNetworkAvailable(splashActivity)) {
                                splashActivity.requestAdsKey();
                            } else {
                                if (!splashActivity.isFinishing()) splashActivity.showOfflineDialog();
                            }
                        }
                    };
                }
                splashActivity.handler.postDelayed(splashActivity.offlineRetryTask, 3000);
            }
        }
    }
}
