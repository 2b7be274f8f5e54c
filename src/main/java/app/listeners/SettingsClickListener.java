/*
 * A dialog button listener that sends the user from the permission prompt to the system details
 * page for this package. It waits for the user to return with a result.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;

/**
 * "Take Me To SETTINGS" button of the permission dialog: opens this app's settings screen, whose
 * result comes back to Main_Activity.onActivityResult under request code 101.
 */
public class SettingsClickListener implements DialogInterface.OnClickListener {

    public final Main_Activity activity;

    public SettingsClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancels the dialog first, so it is not still showing when the user comes back from
        // settings.
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI names this app, so the details screen opens for it rather than for a
        // generic list.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // onActivityResult uses 101 to tell this return apart from other results.
        activity.startActivityForResult(intent, 101);
    }
}
