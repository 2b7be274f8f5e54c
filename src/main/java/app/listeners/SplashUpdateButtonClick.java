/*
 * A stateless listener for an update button that closes the static update dialog and then opens
 * the store link through SplashActivity.
 */
package app.listeners;

import android.view.View;

import com.selnetro.photovideomakerwithsong.Activities.SplashActivity;

/**
 * Same action as SplashUpdateDialogClick. updateDialog must exist before this click fires.
 */
public final class SplashUpdateButtonClick implements View.OnClickListener {
    /**
     * One shared instance is enough, since the listener keeps no fields.
     */
    public static final SplashUpdateButtonClick INSTANCE = new SplashUpdateButtonClick();

    @Override
    public final void onClick(View view) {
        SplashActivity.updateDialog.dismiss();
        SplashActivity.openStoreLink();
    }
}
