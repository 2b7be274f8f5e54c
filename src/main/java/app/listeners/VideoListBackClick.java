/*
 * Forwards a click on its view to VideoListActivity.onBackPressed, so the view acts like the
 * system back key; the lint suppression has no effect at run time.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import com.selnetro.photovideomakerwithsong.Activities.VideoListActivity;

public class VideoListBackClick implements View.OnClickListener {
    public final VideoListActivity activity;

    public VideoListBackClick(VideoListActivity videoListActivity) {
        activity = videoListActivity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
