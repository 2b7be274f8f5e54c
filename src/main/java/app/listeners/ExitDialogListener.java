/*
 * Dialog button handler that cancels the dialog and then finishes only the host Main_Activity, not
 * the whole task as finishAffinity would.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;

public class ExitDialogListener implements DialogInterface.OnClickListener {

    public final Main_Activity activity;

    public ExitDialogListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
