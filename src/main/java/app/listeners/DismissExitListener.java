/*
 * Dialog button handler that closes the dialog and then hands off to the activity's exit ad. When
 * tryShowExitAd returns false, it calls exitApp directly.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;

public class DismissExitListener implements DialogInterface.OnClickListener {

    public final Main_Activity activity;

    public DismissExitListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.tryShowExitAd()) {
            return;
        }
        activity.exitApp();
    }
}
