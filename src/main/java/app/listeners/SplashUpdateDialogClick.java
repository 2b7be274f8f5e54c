/*
 * A click listener that closes SplashActivity's static updateDialog and then calls
 * SplashActivity.openStoreLink.
 */
package app.listeners;

import android.view.View;

import com.selnetro.photovideomakerwithsong.Activities.SplashActivity;

/**
 * Shared stateless instance. updateDialog must already exist when the click fires, then the store
 * link opens.
 */
public final class SplashUpdateDialogClick implements View.OnClickListener {
    public static final SplashUpdateDialogClick INSTANCE = new SplashUpdateDialogClick();

    @Override
    public final void onClick(View view) {
        // The dismiss runs before the link opens, so the dialog is already closed when
        // openStoreLink is called.
        SplashActivity.updateDialog.dismiss();
        SplashActivity.openStoreLink();
    }
}
