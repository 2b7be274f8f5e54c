/*
 * Submit handler of a rating dialog in VideoPlayActivity. It records in preferences and in
 * AdManager.ratedThisSession that the user has rated, then opens this app's store page, shows a
 * thank-you toast and dismisses the dialog. VideoPlayActivity.lastRating only decides the toast
 * text and where the package name comes from.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.util.AdManager;
import com.selnetro.photovideomakerwithsong.Activities.VideoPlayActivity;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;

public class RatingClickListener implements View.OnClickListener {

    public final VideoPlayActivity activity;
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;

    public RatingClickListener(VideoPlayActivity activity, SharedPreferences.Editor editor, Dialog dialog) {
        this.activity = activity;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The rate_pref flag is set before the branch, so it is saved whatever the rating; apply
        // writes it asynchronously.
        editor.putBoolean("rate_pref", true);
        editor.apply();
        AdManager.ratedThisSession = true;
        // Strictly above 3.0: a rating of 4 gets the "good rating" toast, while 3 or lower takes
        // the else branch.
        if (VideoPlayActivity.lastRating > 3.0) {
            try {
                String packageName = activity.getApplicationContext().getPackageName();
                // Tries the market: scheme first; if no app handles it, the catch opens the web
                // store URL.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException unused) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" +
                                activity.getApplicationContext().getPackageName())));
            }
            Toast.makeText(activity, "Thanks for good rating..", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } else {
            try {
                // This branch reads the package name from MyApplication.instance instead of the
                // activity's application context.
                String packageName = MyApplication.instance.getPackageName();
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException unused) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" +
                                activity.getPackageName())));
            }
            Toast.makeText(activity, "Thanks for rating..", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
