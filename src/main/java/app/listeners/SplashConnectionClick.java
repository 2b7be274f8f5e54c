package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AdManager;

import com.selnetro.photovideomakerwithsong.Activities.SplashActivity;

public class SplashConnectionClick implements View.OnClickListener {

    public final SplashActivity activity;

    public SplashConnectionClick(SplashActivity splashActivity){
        activity=splashActivity;
    }
    @Override
    public void onClick(View v) {
        // dialogDismiss is set before dismissing so the dismiss listener skips its own retry,
        // leaving a single request.
        if (AdManager.isNetworkAvailable(activity)) {
            activity.dialogDismiss = true;
            activity.dismissOfflineDialog();
            activity.requestAdsKey();
        } else {
            Toast.makeText(activity, "Please Check Your Connection!", Toast.LENGTH_SHORT).show();
        }
    }
}
