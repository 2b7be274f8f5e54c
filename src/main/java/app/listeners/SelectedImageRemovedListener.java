/*
 * A click callback that rewrites the picker's count label and Next label from selectedImages and
 * then asks the activity to refresh.
 */
package app.listeners;

import android.view.View;

import app.callbacks.ClickCallback;
import com.selnetro.photovideomakerwithsong.Activities.Image_Select_Activity;
import com.selnetro.photovideomakerwithsong.R;

/**
 * Same label refresh as ImageLimitClickListener, but with no 30-image check. It refreshes through
 * imageAdapter instead of selectedAdapter.
 */
public class SelectedImageRemovedListener implements ClickCallback<Object> {

    public final Image_Select_Activity activity;

    public SelectedImageRemovedListener(Image_Select_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object item) {
        // For example, 12 selected gives "(12)".
        activity.countText.setText("(" + activity.app.selectedImages.size() + ")");
        // Appends the count after the next string resource, so with 12 images the label reads that
        // text followed by " (12)".
        activity.nextText.setText(new StringBuilder().append(activity.getResources().getString(R.string.next)).append(" (").append(activity.app.selectedImages.size()).append(")"));
        // Both labels read size() at call time, so they show the right number only if
        // selectedImages already reflects the removal.
        activity.imageAdapter.activity.refresh();
    }
}
