/*
 * Closes the dialog passed to the constructor when its view is clicked; the VideoPlayActivity
 * argument is not kept, and the click does nothing beyond the dismiss.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.selnetro.photovideomakerwithsong.Activities.VideoPlayActivity;

public class DialogDismissClick implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClick(VideoPlayActivity videoPlayActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean flag = Main_Activity.openedFromStudio;
        dialog.dismiss();
    }
}
