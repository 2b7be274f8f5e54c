/*
 * Moves on from image selection once more than two images are chosen. If the selection screen was
 * opened from the preview, it returns RESULT_OK to it and finishes. Otherwise it builds an intent
 * for Image_Arange_Activity carrying the content type and hands it to
 * InterstitialAdManager.showInterstitial, so an interstitial may come before the next screen.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.ads.InterstitialAdManager;
import app.util.AdManager;

import com.selnetro.photovideomakerwithsong.Activities.Image_Arange_Activity;
import com.selnetro.photovideomakerwithsong.Activities.Image_Select_Activity;
import com.selnetro.photovideomakerwithsong.R;

public class ImageSelectNextClick implements View.OnClickListener {
    public final Image_Select_Activity activity;

    public ImageSelectNextClick(Image_Select_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // "<= 2" means at least 3 images are needed: with exactly 2 selected, the toast shows and
        // nothing else happens.
        if (activity.app.selectedImages.size() <= 2) {
            Toast.makeText(activity, "Please Select more then 2 Images for create video", Toast.LENGTH_LONG).show();
            return;
        }
        // When opened from preview, the new selection goes back to it as RESULT_OK.
        if (activity.fromPreview) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity, Image_Arange_Activity.class);
        intent.putExtra("type", Image_Select_Activity.contentType);
        // The intent is not started here; showInterstitial receives it together with the primary
        // interstitial unit id and the screen name.
        InterstitialAdManager.showInterstitial(activity, AdManager.interstitialUnitIdPrimary, "Image_Arange_Activity", intent, 0, true);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
