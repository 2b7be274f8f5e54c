package app.listeners;

import android.widget.RatingBar;

import com.selnetro.photovideomakerwithsong.Activities.VideoPlayActivity;

/**
 * Stores every rating change, from the user or from code, in the static
 * VideoPlayActivity.lastRating.
 */
public class VideoPlayRatingListener implements RatingBar.OnRatingBarChangeListener {
    public VideoPlayRatingListener(VideoPlayActivity videoPlayActivity) {
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        VideoPlayActivity.lastRating = rating;
    }
}
