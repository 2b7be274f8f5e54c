/*
 * Back button handler for PreviewVideoActivity that requests a fade-in/fade-out transition and
 * then runs the activity's normal back handling through onBackPressed.
 */
package app.listeners;

import android.view.View;

import com.selnetro.photovideomakerwithsong.Activities.PreviewVideoActivity;
import com.selnetro.photovideomakerwithsong.R;

public class PreviewBackListener implements View.OnClickListener {

    public final PreviewVideoActivity activity;

    public PreviewBackListener(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        activity.onBackPressed();
    }
}
