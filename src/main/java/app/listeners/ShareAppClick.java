/*
 * Opens the system share chooser with a plain-text message about the app, using the app name as
 * subject, then closes the dialog it was built with. Any exception while building or starting the
 * intent is swallowed.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.selnetro.photovideomakerwithsong.Activities.VideoPlayActivity;
import com.selnetro.photovideomakerwithsong.R;

public class ShareAppClick implements View.OnClickListener {
    public final VideoPlayActivity activity;
    public final Dialog dialog;

    public ShareAppClick(VideoPlayActivity videoPlayActivity, Dialog dialog) {
        activity = videoPlayActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean flag = Main_Activity.openedFromStudio;
        try {
            // The raw strings used for the action and extras are the values of Intent.ACTION_SEND,
            // Intent.EXTRA_SUBJECT and Intent.EXTRA_TEXT.
            Intent intent = new Intent(
                    "android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT",
                    activity.getResources().getString(R.string.app_name));
            intent.putExtra(
                    "android.intent.extra.TEXT",
                    (new StringBuilder())
                            .append("\nMake best video using different theme try it Now\n\n")
                            .append("https://play.google.com/store/apps/details?id=")
                            .append(
                                    "com.selnetro.photovideomakerwithsong")
                            .append("\n\n").toString());
            // createChooser makes the system show its app picker, titled "choose one", instead of
            // going straight to a default share target.
            activity.startActivity(Intent.createChooser(intent,
                    "choose one"));
        } catch (Exception e) {
        }
        // Sits after the try/catch, so the dialog closes whether or not the chooser could be
        // started.
        dialog.dismiss();
    }
}
