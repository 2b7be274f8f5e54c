/*
 * Bitmap helpers that fit, blur, rotate and crop images into target sizes. applyRectMask and
 * blurBackground share the same fit-and-centre arithmetic: they scale to the target width unless
 * that overflows the height. decodeRotatedBitmap applies the EXIF orientation, and centerCropScale
 * fills the target by cropping. blurBackground needs MyApplication.instance set, since it builds
 * its RenderScript context from it.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.selnetro.photovideomakerwithsong.Application.MyApplication;

import java.io.IOException;

public class BitmapUtils {

    /**
     * Returns a width×height bitmap with source fitted inside and centred; the uncovered bands
     * stay transparent.
     */
    public static Bitmap applyRectMask(Bitmap source, int width, int height) {

        // Mask bitmap: cleared to transparent, then filled with an opaque rectangle covering the
        // whole target.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        final int color = 0xFF424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRect(rect, paint);

        // With SRC_IN, the image drawn later keeps only the pixels where the mask is opaque and
        // takes its colours from the image, not from the mask colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float sourceWidth = source.getWidth();
        float sourceHeight = source.getHeight();
        Canvas resultCanvas = new Canvas(resultBitmap);

        float scaleX = width / sourceWidth;
        float scaleY = height / sourceHeight;
        // Fit to the width; if that overflows vertically, fit to the height and centre horizontally
        float scale = scaleX;
        float centerX = 0;
        // Example: a 500×1000 source into 1080×1080 gives scaleX 2.16, a height of 2160 and
        // centerY -540, so scale drops to 1.08 and centerX becomes (1080 - 540) / 2 = 270.
        float centerY = (height - sourceHeight * scale) / 2;
        if (centerY < 0) {
            scale = scaleY;
            centerX = (width - sourceWidth * scale) / 2;
            centerY = 0;
        }

        Matrix transformation = new Matrix();
        transformation.postTranslate(centerX, centerY);
        // preScale after postTranslate makes the matrix scale first and translate second, so the
        // offsets are in target pixels.
        transformation.preScale(scale, scale);
        Paint filterPaint = new Paint();
        // Bilinear filtering smooths the scaled image.
        filterPaint.setFilterBitmap(true);
        resultCanvas.drawBitmap(source, transformation, filterPaint);

        canvas.drawBitmap(resultBitmap, 0, 0, paint);

        return bitmap;
    }

    // Blurs the background bitmap and draws the foreground bitmap fitted and centred on it
    public static Bitmap blurBackground(Bitmap foreground, Bitmap background, int layerWidth, int layerHeight) {
        MyApplication app = MyApplication.instance;
        // The output takes background's size, while centring below uses layerWidth/layerHeight.
        Bitmap outBitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);

        RenderScript rs = RenderScript.create(app);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation tmpIn = Allocation.createFromBitmap(rs, background);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        theIntrinsic.setRadius(25);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outBitmap);
        // Releases the RenderScript context created for this single call.
        rs.destroy();

        Canvas theCanvas = new Canvas(outBitmap);

        Paint paint = new Paint();

        float width = foreground.getWidth();
        float height = foreground.getHeight();

        float scaleX = layerWidth / width;
        float scaleY = layerHeight / height;

        float scale = scaleX;
        float centerX = 0;
        float centerY = (layerHeight - height * scale) / 2;

        // Same fit rule as applyRectMask, but measured against the layer size.
        if (centerY < 0) {
            scale = scaleY;
            centerX = (layerWidth - width * scale) / 2;
            centerY = 0;
        }
        Matrix transformation = new Matrix();
        transformation.postTranslate(centerX, centerY);
        transformation.preScale(scale, scale);
        theCanvas.drawBitmap(foreground, transformation, paint);
        return outBitmap;
    }


    public static Bitmap decodeRotatedBitmap(String path) {

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // The first decode fills only outWidth and outHeight; the full decode follows with default
        // options, so both report the same size.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bitmapOptions);
        Bitmap bitSrc = BitmapFactory.decodeFile(path, new BitmapFactory.Options());

        try {

            // Read the orientation from the image
            ExifInterface exif = new ExifInterface(path);
            String exifOrientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            // 1 means normal orientation and is used when the tag is missing.
            int orientation = 1;

            if (exifOrientation != null) {
                orientation = Integer.parseInt(exifOrientation);
            }

            int rotationAngle = 0;

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
            // Any other value, including mirrored orientations, leaves the angle at 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;

            Matrix matrix = new Matrix();
            matrix.setRotate(rotationAngle, (float)
                    bitSrc.getWidth() / 2, (float) bitSrc.getHeight() / 2);
            // Rotates about the centre with filtering; the new bitmap is sized to the rotated
            // bounds.
            return Bitmap.createBitmap(bitSrc, 0, 0, bitmapOptions.outWidth,
                    bitmapOptions.outHeight, matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when reading EXIF throws IOException.
        return null;
    }

    // Scales the bitmap to fill the target size and crops the overflow, centred
    public static Bitmap centerCropScale(Bitmap source, int newWidth, int newHeight) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        if (sourceWidth == newWidth && sourceHeight == newHeight) {
            // A matching size returns the same instance, not a copy.
            return source;
        }

        // The larger factor makes the image cover both dimensions. Example: 400×200 into 100×100
        // gives max(0.25, 0.5) = 0.5 and a scaled size of 200×100, so difX = -50 and 50 pixels are
        // cut from each side.
        float scale = Math.max((float) newWidth / sourceWidth,
                (float) newHeight / sourceHeight);
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;
        float difX = (newWidth - scaledWidth) / 2;
        float difY = (newHeight - scaledHeight) / 2;
        RectF dst = new RectF(difX, difY, scaledWidth + difX,
                scaledHeight + difY);

        // Create bitmap with scaled Bitmap
        Bitmap output = Bitmap.createBitmap(newWidth, newHeight,
                source.getConfig());
        Canvas canvas = new Canvas(output);
        // A null source rect draws the whole bitmap into dst; the parts of dst outside the output
        // are clipped.
        canvas.drawBitmap(source, null, dst, null);
        return output;
    }
}
