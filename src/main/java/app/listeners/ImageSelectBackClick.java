/*
 * Forwards a click on its view to Image_Select_Activity.onBackPressed, so that view behaves
 * exactly like the system back key on that screen.
 */
package app.listeners;

import android.view.View;

import com.selnetro.photovideomakerwithsong.Activities.Image_Select_Activity;

public class ImageSelectBackClick implements View.OnClickListener {
    public final Image_Select_Activity activity;

    public ImageSelectBackClick(Image_Select_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
