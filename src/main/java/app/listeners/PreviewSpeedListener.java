/*
 * Speed option click handler created by PreviewVideoActivity.SpeedSelector with one fixed value. A
 * tap applies that value to the activity and to app.zoomFactor, saves it under "second", closes
 * the selector dialog and restarts playback.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.selnetro.photovideomakerwithsong.Activities.PreviewVideoActivity;

public class PreviewSpeedListener implements View.OnClickListener {

    public final PreviewVideoActivity.SpeedSelector owner;
    public final float speed;

    public PreviewSpeedListener(PreviewVideoActivity.SpeedSelector owner, float speed) {
        this.owner = owner;
        this.speed = speed;
    }

    @Override
    public void onClick(View view) {
        PreviewVideoActivity activity = owner.activity;
        activity.speed = speed;
        activity.app.zoomFactor = speed;
        SharedPreferences.Editor edit = owner.activity.preferences.edit();
        edit.putFloat("second", owner.activity.speed);
        // commit writes synchronously, so the saved "second" value is stored before playback
        // restarts.
        edit.commit();
        owner.dialog.dismiss();
        try {
            owner.activity.playbackTask.restart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
