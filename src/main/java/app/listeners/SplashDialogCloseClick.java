package app.listeners;

import android.view.View;

import com.selnetro.photovideomakerwithsong.Activities.SplashActivity;

/**
 * Same action as SplashExitDialogClick. updateDialog must exist before this click fires.
 */
public final class SplashDialogCloseClick implements View.OnClickListener {
    public static final SplashDialogCloseClick INSTANCE = new SplashDialogCloseClick();

    @Override
    public final void onClick(View view) {
        SplashActivity.updateDialog.dismiss();
        SplashActivity.openStoreLink();
    }
}
