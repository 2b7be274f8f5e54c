/*
 * Selection callback for Image_Select_Activity that refreshes the count labels and the selected
 * list after an image tap. Once the shared selectedImages list passes 30 entries, it shows a toast
 * instead.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.callbacks.ClickCallback;
import com.selnetro.photovideomakerwithsong.Activities.Image_Select_Activity;
import com.selnetro.photovideomakerwithsong.R;

public class ImageLimitClickListener implements ClickCallback<Object> {

    public final Image_Select_Activity activity;

    public ImageLimitClickListener(Image_Select_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object item) {
        // The check is strictly greater than 30. At 30 the labels update to "(30)"; at 31 the
        // toast shows and the labels keep their old values.
        if (activity.app.selectedImages.size() > 30) {
            Toast.makeText(activity, "Maximum 30 image select", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.countText.setText("(" + activity.app.selectedImages.size() + ")");
        activity.nextText.setText(new StringBuilder().append(activity.getResources().getString(R.string.next)).append(" (").append(activity.app.selectedImages.size()).append(")"));
        activity.selectedAdapter.activity.refresh();
    }
}
