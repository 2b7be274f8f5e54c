package app.listeners;

import android.view.View;

import app.callbacks.ClickCallback;

import com.selnetro.photovideomakerwithsong.Activities.Image_Select_Activity;

public class ImageSelectItemCallback implements ClickCallback<Object> {
    public final Image_Select_Activity activity;

    public ImageSelectItemCallback(Image_Select_Activity image_select_activity) {
        activity = image_select_activity;
    }

    /**
     * Hides albumRecycler and shows imageAlbumList. The clicked view and item do not affect the
     * result.
     */
    @Override
    public void onClick(View v, Object type) {
        activity.imageAdapter.notifyDataSetChanged();
        activity.albumRecycler.setVisibility(View.GONE);
        activity.imageAlbumList.setVisibility(View.VISIBLE);
    }
}
