/*
 * A click callback that holds the picker activity. A click on any item refreshes the activity's
 * imageAdapter and flips which of its two lists is shown.
 */
package app.listeners;

import android.view.View;

import app.callbacks.ClickCallback;

import com.selnetro.photovideomakerwithsong.Activities.Image_Select_Activity;

public class AlbumClickCallback implements ClickCallback<Object> {
    public final Image_Select_Activity activity;

    public AlbumClickCallback(Image_Select_Activity activity) {
        this.activity = activity;
    }

    /**
     * Hides albumRecycler and shows imageAlbumList. The clicked view and item do not affect the
     * result.
     */
    @Override
    public void onClick(View v, Object item) {
        // Marks the whole data set as changed, so every visible row rebinds, not just the changed
        // ones.
        activity.imageAdapter.notifyDataSetChanged();
        activity.albumRecycler.setVisibility(View.GONE);
        activity.imageAlbumList.setVisibility(View.VISIBLE);
    }
}
