/*
 * Forwards a click on its view to Image_Arange_Activity.onBackPressed, so that view behaves
 * exactly like the system back key on that screen.
 */
package app.listeners;

import android.view.View;

import com.selnetro.photovideomakerwithsong.Activities.Image_Arange_Activity;

public class ImageArrangeBackClick implements View.OnClickListener {
    public final Image_Arange_Activity activity;

    public ImageArrangeBackClick(Image_Arange_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
