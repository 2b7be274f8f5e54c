/*
 * Keeps a sliding pair of decoded photos so each photo is loaded only once. For each pair it asks
 * the theme for that pair's transition, sets it up, then renders maxProgress + 1 frames and
 * compresses each one to JPEG at quality 90. A path is appended to app.selectedPaths only after
 * its file is written, and O_CreateVideoService polls that list to learn when all frames exist.
 * app.theme is re-read after every frame, so picking a new theme ends the run.
 */
package com.selnetro.photovideomakerwithsong.Services;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;

import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.Model.ImageData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import app.theme.VideoTheme;
import app.transition.TransitionRenderer;
import app.util.BitmapUtils;

/**
 * Renders the transition frames between each pair of consecutive selected photos for the theme
 * named by the "selected_theme" extra, as img00000.jpg, img00001.jpg, ... in the theme's folder
 * under Main_Activity.appDir, and appends each file's path to app.selectedPaths. Requests run
 * one after another; a render stops once another theme has been picked.
 */
public class O_ImageCreatorService extends IntentService {

    /**
     * Frame size used by loadPhoto, matching the scale=720:480 the encoder applies.
     */
    public static final int WIDTH = 720;
    public static final int HEIGHT = 480;

    public O_ImageCreatorService() {
        super("O_ImageCreatorService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MyApplication app = MyApplication.instance;
        // Enum.valueOf throws when the extra is missing or names no theme.
        VideoTheme theme = VideoTheme.valueOf(intent.getStringExtra("selected_theme"));
        File themeDir = new File(Main_Activity.appDir, theme.toString());
        themeDir.mkdirs();
        // Works on a copy, so changes to the selection during rendering do not alter this run's
        // pairs.
        ArrayList<ImageData> images = new ArrayList<>(app.selectedImages);
        int index = 0;
        // Fewer than two photos render nothing, because the loop needs a pair.
        Bitmap second = images.isEmpty() ? null : loadPhoto(images.get(0).imagePath);
        for (int i = 0; i + 1 < images.size(); i++) {
            Bitmap first = second;
            second = loadPhoto(images.get(i + 1).imagePath);
            TransitionRenderer.TransitionType transition = theme.getTransition(i);
            transition.setup(first, second);
            // The bound is inclusive: frames 0 through maxProgress, one more than maxProgress.
            for (int frame = 0; frame <= TransitionRenderer.maxProgress; frame++) {
                Bitmap bitmap = transition.render(first, second, frame);
                // index carries on across pairs, so the second pair starts at img(maxProgress + 1)
                // and the sequence stays gapless for ffmpeg's pattern.
                File file = new File(themeDir, String.format(Locale.US, "img%05d.jpg", index++));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Each rendered frame is recycled once saved, before the next render.
                bitmap.recycle();
                // Checked after drawing: a theme picked meanwhile has emptied app.selectedPaths,
                // which must not start with this frame of the old theme.
                if (app.theme != theme) {
                    return;
                }
                app.selectedPaths.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * The photo turned upright by its EXIF orientation and fitted into the frame size.
     */
    public static Bitmap loadPhoto(String path) {
        return BitmapUtils.applyRectMask(BitmapUtils.decodeRotatedBitmap(path), WIDTH, HEIGHT);
    }
}
