package app.transition;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;

import app.util.DebugLogger;

import java.lang.reflect.Array;
import java.util.Random;

/**
 * Renders one frame of a two-image transition into a 720x480 bitmap. All state is static, so only
 * one transition can be set up at a time. setup fills the fields, then each render call recomputes
 * progress for its frame. Most draw methods hard-code 360, 240, 480 and 720 for this frame size
 * and expect inputs of the same size.
 */
public class TransitionRenderer {
  /**
   * Indexed [source][slice]: row 0 holds strips of prepare's first bitmap, row 1 strips of its
   * second. The array is replaced on every prepare call.
   */
  public static Bitmap[][] tiles;
  /**
   * Set by each setup before prepare. The tile draws loop up to sliceCount - 1 over tiles, so
   * prepare must have run with the same count.
   */
  public static int sliceCount = 8;
  public static Camera camera = new Camera();
  public static Matrix matrix = new Matrix();
  /**
   * Degrees or pixels depending on the transition; setProgress gives the ranges.
   */
  public static float progress;
  /**
   * Highest frame index, so render frames run 0..21, 22 in all.
   */
  public static int maxProgress = 22 - 1;
  /**
   * 0..90, set only for the Slice, Cross and Jalousie group and read by drawCrossRoll.
   */
  public static float tilt;
  public static TransitionType transition;
  // 1 for vertical (TB/BT) transitions, 0 for horizontal ones
  public static int vertical = 0;
  /**
   * Shared by the tile and whole-frame draws. drawFade and drawFadeCentered change its alpha, and
   * the circle draws set its shader.
   */
  public final static Paint paint = new Paint();
  /**
   * Slide distances derived in setProgress: offsetY covers 0..480 down the frame, and offsetX
   * covers 0..720 across it.
   */
  public static float offsetY;
  public static float offsetX;
  /**
   * Tile size from prepare, also used as the step between slice positions.
   */
  public static int sliceWidth;
  public static int sliceHeight;

  static {
    new Random();
    paint.setColor(Color.BLACK);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
  }

  /**
   * Draws bitmap2 opaque, shifted by the whole-number part of progress, then bitmap over it
   * unshifted at alpha (int) progress * 2. Fade types give progress 0..90, so alpha runs 0..180
   * and bitmap is never fully opaque. With maxProgress - i from render, frame 0 uses alpha 180 and
   * the last frame shows only bitmap2.
   */
  public static void drawFade(Bitmap bitmap, Bitmap bitmap2, Canvas canvas) {
    int i = (int) progress;
    int i2 = vertical;
    if (i2 == 1) {
      // Camera is a stateful transform. The sequence is save, change, copy into matrix, restore,
      // so the next getMatrix starts from the unchanged camera. The second getMatrix below
      // therefore gives the unshifted transform for the overlay.
      camera.save();
      camera.translate((float) i, 0.0f, 0.0f);
      camera.getMatrix(matrix);
      camera.restore();
      paint.setAlpha(255);
      // preTranslate(-c) paired with postTranslate(+c) applies the camera transform about x = 360,
      // the centre of the 720-wide frame, instead of the origin. For a pure translation the pair
      // cancels.
      matrix.preTranslate(-360.0f, 0.0f);
      matrix.postTranslate(360.0f, 0.0f);
      canvas.drawBitmap(bitmap2, matrix, paint);
      camera.save();
      camera.getMatrix(matrix);
      camera.restore();
      paint.setAlpha((int) progress * 2);
      matrix.preTranslate(-360.0f, 0.0f);
      matrix.postTranslate(360.0f, 0.0f);
      canvas.drawBitmap(bitmap, matrix, paint);
    } else {
      camera.save();
      camera.translate(0.0f, (float) i, 0.0f);
      camera.getMatrix(matrix);
      camera.restore();
      paint.setAlpha(255);
      matrix.preTranslate(-360.0f, 0.0f);
      matrix.postTranslate(360.0f, 0.0f);
      canvas.drawBitmap(bitmap2, matrix, paint);
      camera.save();
      camera.getMatrix(matrix);
      camera.restore();
      paint.setAlpha((int) progress * 2);
      matrix.preTranslate(-360.0f, 0.0f);
      matrix.postTranslate(360.0f, 0.0f);
      canvas.drawBitmap(bitmap, matrix, paint);
    }
    // paint is shared by the other draw methods, so its alpha is put back to 255.
    paint.setAlpha(255);
  }

  /**
   * Same as drawFade, but the backdrop moves half as far in the opposite direction. (-i / 2) is
   * integer division, so progress 47.14 gives a 23 px shift.
   */
  public static void drawFadeCentered(Bitmap bitmap, Bitmap bitmap2, Canvas canvas) {
    int i = (int) progress;
    int i2 = vertical;
    if (i2 == 1) {
      camera.save();
      camera.translate((float) (-i / 2), 0.0f, 0.0f);
      camera.getMatrix(matrix);
      camera.restore();
      paint.setAlpha(255);
      matrix.preTranslate(360.0f, 0.0f);
      matrix.postTranslate(-360.0f, 0.0f);
      canvas.drawBitmap(bitmap2, matrix, paint);
      camera.save();
      camera.getMatrix(matrix);
      camera.restore();
      paint.setAlpha((int) progress * 2);
      matrix.preTranslate(-360.0f, 0.0f);
      matrix.postTranslate(360.0f, 0.0f);
      canvas.drawBitmap(bitmap, matrix, paint);
    } else {
      camera.save();
      camera.translate(0.0f, (float) (-i / 2), 0.0f);
      camera.getMatrix(matrix);
      camera.restore();
      paint.setAlpha(255);
      matrix.preTranslate(-360.0f, 0.0f);
      matrix.postTranslate(360.0f, 0.0f);
      canvas.drawBitmap(bitmap2, matrix, paint);
      camera.save();
      camera.getMatrix(matrix);
      camera.restore();
      paint.setAlpha((int) progress * 2);
      matrix.preTranslate(-360.0f, 0.0f);
      matrix.postTranslate(360.0f, 0.0f);
      canvas.drawBitmap(bitmap, matrix, paint);
    }
    paint.setAlpha(255);
  }

  /**
   * Draws bitmap shifted by progress / 4 (up to 22.5 px), then a disc at the frame centre (360,
   * 240) filled from bitmap2. The radius is offsetX / 1.9, which for Circle types runs from 0 to
   * about 379 px; offsetX 377 gives about 198.
   */
  public static void drawCircleX(Bitmap bitmap, Bitmap bitmap2, Canvas canvas) {
    // The cast truncates offsetX before the radius is derived.
    int i = (int) offsetX;
    canvas.save();
    camera.save();
    camera.translate(progress / 4.0f, 0.0f, 0.0f);
    camera.getMatrix(matrix);
    camera.restore();
    matrix.preTranslate(-360.0f, 0.0f);
    matrix.postTranslate(360.0f, 0.0f);
    canvas.drawBitmap(bitmap, matrix, paint);
    Paint paint2 = paint;
    // The shader has no local matrix, so bitmap2 is sampled at canvas coordinates and the disc
    // shows the part of bitmap2 lying under it. REPEAT tiles bitmap2 where the disc extends past
    // bitmap2's bounds.
    Shader.TileMode tileMode = Shader.TileMode.REPEAT;
    paint2.setShader(new BitmapShader(bitmap2, tileMode, tileMode));
    double d = (double) i;
    Double.isNaN(d);
    canvas.drawCircle(360.0f, 240.0f, (float) (d / 1.9d), paint);
    canvas.restore();
  }

  /**
   * Same as drawCircleX, except the backdrop shift is on the camera's y axis.
   */
  public static void drawCircleY(Bitmap bitmap, Bitmap bitmap2, Canvas canvas) {
    int i = (int) offsetX;
    canvas.save();
    camera.save();
    camera.translate(0.0f, progress / 4.0f, 0.0f);
    camera.getMatrix(matrix);
    camera.restore();
    matrix.preTranslate(-360.0f, 0.0f);
    matrix.postTranslate(360.0f, 0.0f);
    canvas.drawBitmap(bitmap, matrix, paint);
    Paint paint2 = paint;
    Shader.TileMode tileMode = Shader.TileMode.REPEAT;
    paint2.setShader(new BitmapShader(bitmap2, tileMode, tileMode));
    double d = (double) i;
    Double.isNaN(d);
    canvas.drawCircle(360.0f, 240.0f, (float) (d / 1.9d), paint);
    canvas.restore();
  }

  /**
   * Row 0 tiles sit underneath and row 1 tiles are the sliding pieces. Slice 0 moves one way and
   * every other slice moves the opposite way, so with sliceCount 2 the two halves part.
   */
  public static void drawSliceOpen(Canvas canvas) {
    // Slice types run progress 0..180, so f stays between -185 and -5 and the moving tiles never
    // reach their rest position: 1.45 * f is 7.25 px at progress 180 and 268.25 px at progress 0.
    // Slice_Open renders with maxProgress - i, so the gap widens as frames advance.
    float f = progress - 185.0f;
    for (int i = 0; i < sliceCount; i++) {
      Bitmap[][] bitmapArr = tiles;
      Bitmap bitmap = bitmapArr[0][i];
      Bitmap bitmap2 = bitmapArr[1][i];
      int i2 = vertical;
      if (i2 == 1) {
        camera.save();
        camera.translate(0.0f, (-progress) / 4.0f, 0.0f);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-bitmap2.getWidth() / 2), (float) (-bitmap2.getHeight() / 2));
        matrix.postTranslate((float) (bitmap2.getWidth() / 2), (float) ((bitmap2.getHeight() / 2) + (sliceHeight * i)));
        canvas.drawBitmap(bitmap, matrix, paint);
        camera.save();
        if (i == 0) {
          camera.translate(0.0f, (-f) * 1.45f, 0.0f);
        } else {
          camera.translate(0.0f, 1.45f * f, 0.0f);
        }
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap.getWidth()), (double) (-bitmap.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap.getHeight()), (double) (-bitmap.getHeight())));
        matrix.postTranslate((float) DebugLogger.compute(2.0d, (double) bitmap.getWidth(), (double) bitmap.getWidth()), (float) (DebugLogger.compute(2.0d, (double) bitmap.getHeight(), (double) bitmap.getHeight()) + ((double) (sliceHeight * i))));
        canvas.drawBitmap(bitmap2, matrix, paint);
      } else {
        camera.save();
        camera.translate(0.0f, progress / 4.0f, 0.0f);
        camera.getMatrix(matrix);
        camera.restore();
        // With sliceCount 2 (sliceHeight 240, sliceWidth 360), the pre and post x terms add up to
        // 358 * i for the base tile. The moving tile's (sliceWidth - 2) * i below also gives 358,
        // so slice 1 sits at x = 358.
        matrix.preTranslate((float) ((-bitmap2.getWidth()) / 2) + ((float) ((sliceHeight - 61) * i)), (float) (-bitmap2.getHeight() / 2));
        matrix.postTranslate((float) ((bitmap2.getWidth() / 2) + ((sliceHeight - 61) * i)), (float) (bitmap2.getHeight() / 2));
        canvas.drawBitmap(bitmap, matrix, paint);
        camera.save();
        if (i == 0) {
          camera.translate(1.45f * f, 0.0f, 0.0f);
        } else {
          camera.translate((-f) * 1.45f, 0.0f, 0.0f);
        }
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-bitmap.getWidth() / 2), (float) (-bitmap.getHeight() / 2));
        matrix.postTranslate((float) ((bitmap.getWidth() / 2) + ((sliceWidth - 2) * i)), (float) (bitmap.getHeight() / 2));
        canvas.drawBitmap(bitmap2, matrix, paint);
      }
    }
  }

  /**
   * Row 0 tiles slide by the full progress (0..180 px), slice 0 against the others, over a
   * backdrop of row 1 tiles. Slice_BT and Slice_LR render with maxProgress - i, so the pieces
   * start 180 px out and end at rest.
   */
  public static void drawSlice(Canvas canvas) {
    for (int i = 0; i < sliceCount; i++) {
      Bitmap[][] bitmapArr = tiles;
      Bitmap bitmap = bitmapArr[0][i];
      Bitmap bitmap2 = bitmapArr[1][i];
      int i2 = vertical;
      if (i2 != 1) {
        camera.save();
        camera.translate(0.0f, (-progress) / 4.0f, 0.0f);
        camera.getMatrix(matrix);
        camera.restore();
        // The 90 here nets -45. Slice_LR tiles are 360x480: (-480 - 90) / 2 = -285, plus 240,
        // leaves the backdrop 45 px higher.
        matrix.preTranslate((float) (-bitmap2.getWidth() / 2) + ((float) ((sliceHeight - 61) * i)), (float) ((-bitmap2.getHeight() - 90) / 2));
        matrix.postTranslate((float) ((bitmap2.getWidth() / 2) + ((sliceHeight - 61) * i)), (float) (bitmap2.getHeight() / 2));
        canvas.drawBitmap(bitmap2, matrix, paint);
        camera.save();
        if (i == 0) {
          camera.translate((-progress) * 1.0f, 0.0f, 0.0f);
        } else {
          camera.translate(progress * 1.0f, 0.0f, 0.0f);
        }
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-bitmap.getWidth() / 2), (float) (-bitmap.getHeight() / 2));
        matrix.postTranslate((float) ((bitmap.getWidth() / 2) + ((sliceWidth - 2) * i)), (float) (bitmap.getHeight() / 2));
        canvas.drawBitmap(bitmap, matrix, paint);
      } else {
        camera.save();
        camera.getMatrix(matrix);
        camera.restore();
        // Here the same 90 nets +45. Slice_BT tiles are 720x240: (-240 + 90) / 2 = -75, plus 120.
        // The backdrop is drawn twice, the second time with the progress / 4 camera shift.
        matrix.preTranslate((float) (-bitmap2.getWidth() / 2), (float) ((-bitmap2.getHeight() + 90) / 2));
        matrix.postTranslate((float) (bitmap2.getWidth() / 2), (float) ((bitmap2.getHeight() / 2) + (sliceHeight * i)));
        canvas.drawBitmap(bitmap2, matrix, paint);
        camera.save();
        camera.translate(0.0f, progress / 4.0f, 0.0f);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-bitmap2.getWidth() / 2), (float) ((-bitmap2.getHeight() + 90) / 2));
        matrix.postTranslate((float) (bitmap2.getWidth() / 2), (float) ((bitmap2.getHeight() / 2) + (sliceHeight * i)));
        canvas.drawBitmap(bitmap2, matrix, paint);
        camera.save();
        if (i == 0) {
          camera.translate(0.0f, progress * 1.0f, 0.0f);
        } else {
          camera.translate(0.0f, (-progress) * 1.0f, 0.0f);
        }
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap.getWidth()), (double) (-bitmap.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap.getHeight()), (double) (-bitmap.getHeight())));
        matrix.postTranslate((float) DebugLogger.compute(2.0d, (double) bitmap.getWidth(), (double) bitmap.getWidth()), (float) (DebugLogger.compute(2.0d, (double) bitmap.getHeight(), (double) bitmap.getHeight()) + ((double) (sliceHeight * i))));
        canvas.drawBitmap(bitmap, matrix, paint);
      }
    }
  }

  /**
   * Flips each strip in place about its own centre line, with progress 0..180. Below 90 the row 0
   * tile turns away; from 90 up the row 1 tile turns back from edge-on to flat (180 - progress).
   * Neither tile is ever drawn turned past edge-on. Jalousie_BT uses six 720x80 rows; Jalousie_LR
   * uses eight 90x480 columns.
   */
  public static void drawJalousie(Canvas canvas) {
    for (int i = 0; i < sliceCount; i++) {
      Bitmap[][] bitmapArr = tiles;
      Bitmap bitmap = bitmapArr[0][i];
      Bitmap bitmap2 = bitmapArr[1][i];
      canvas.save();
      int i2 = vertical;
      if (i2 == 1) {
        float f = progress;
        if (f < 90.0f) {
          // rotateX turns about the canvas origin. The pre/post pair moves the pivot to the
          // strip's centre, and the extra postTranslate term drops the strip at slice i's row.
          camera.save();
          camera.rotateX(f);
          camera.getMatrix(matrix);
          camera.restore();
          matrix.preTranslate((float) (-bitmap.getWidth() / 2), (float) (-bitmap.getHeight() / 2));
          matrix.postTranslate((float) (bitmap.getWidth() / 2), (float) ((bitmap.getHeight() / 2) + (sliceHeight * i)));
          canvas.drawBitmap(bitmap, matrix, paint);
        } else {
          camera.save();
          camera.rotateX(180.0f - f);
          camera.getMatrix(matrix);
          camera.restore();
          matrix.preTranslate((float) (-bitmap2.getWidth() / 2), (float) (-bitmap2.getHeight() / 2));
          matrix.postTranslate((float) (bitmap2.getWidth() / 2), (float) ((bitmap2.getHeight() / 2) + (sliceHeight * i)));
          canvas.drawBitmap(bitmap2, matrix, paint);
        }
      } else {
        float f2 = progress;
        if (f2 < 90.0f) {
          camera.save();
          camera.rotateY(f2);
          camera.getMatrix(matrix);
          camera.restore();
          matrix.preTranslate((float) (-bitmap.getWidth() / 2), (float) (-bitmap.getHeight() / 2));
          matrix.postTranslate((float) ((bitmap.getWidth() / 2) + (sliceWidth * i)), (float) (bitmap.getHeight() / 2));
          canvas.drawBitmap(bitmap, matrix, paint);
        } else {
          camera.save();
          camera.rotateY(180.0f - f2);
          camera.getMatrix(matrix);
          camera.restore();
          matrix.preTranslate((float) (-bitmap2.getWidth() / 2), (float) (-bitmap2.getHeight() / 2));
          matrix.postTranslate((float) ((bitmap2.getWidth() / 2) + (sliceWidth * i)), (float) (bitmap2.getHeight() / 2));
          canvas.drawBitmap(bitmap2, matrix, paint);
        }
      }
      canvas.restore();
    }
  }

  /**
   * Used by Jalousie_TB and Jalousie_RL. The row 1 tile is drawn as a backdrop, then the row 0
   * tile turns about its centre by an angle taken from tilt (0..90 for these types). Jalousie_TB
   * runs tilt from 90 down to 0, and Jalousie_RL turns by 90 - tilt with forward progress. Either
   * way the row 0 strips start edge-on and end flat.
   */
  public static void drawCrossRoll(Canvas canvas) {
    for (int i = 0; i < sliceCount; i++) {
      Bitmap[][] bitmapArr = tiles;
      Bitmap bitmap = bitmapArr[0][i];
      Bitmap bitmap2 = bitmapArr[1][i];
      int i2 = vertical;
      if (i2 == 1) {
        camera.save();
        camera.translate(0.0f, 0.0f - (progress / 6.0f), 0.0f);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-bitmap.getWidth() / 4), (float) (-bitmap.getHeight() / 4));
        matrix.postTranslate((float) (bitmap.getWidth() / 4), (float) ((bitmap.getHeight() / 4) + (sliceHeight * i)));
        canvas.drawBitmap(bitmap2, matrix, paint);
        camera.save();
        camera.rotateX(-tilt);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-bitmap2.getWidth() / 2), (float) (-bitmap2.getHeight() / 2));
        matrix.postTranslate((float) (bitmap2.getWidth() / 2), (float) ((bitmap2.getHeight() / 2) + (sliceHeight * i)));
        canvas.drawBitmap(bitmap, matrix, paint);
      } else {
        camera.save();
        camera.translate(0.0f - (progress / 6.0f), 0.0f, 0.0f);
        camera.getMatrix(matrix);
        camera.restore();
        // With sliceCount 8 (90-wide tiles, sliceHeight 60), the pre and post x terms add up to 42
        // + 86 * i before the -progress / 6 camera shift, while the y terms cancel.
        matrix.preTranslate((float) ((-(bitmap.getWidth() - 170)) / 4) + ((float) ((sliceHeight - 17) * i)), (float) (-bitmap.getHeight() / 4));
        matrix.postTranslate((float) ((bitmap.getWidth() / 4) + ((sliceHeight - 17) * i)), (float) (bitmap.getHeight() / 4));
        canvas.drawBitmap(bitmap2, matrix, paint);
        camera.save();
        camera.rotateY(90.0f - tilt);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-bitmap2.getWidth() / 2), (float) (-bitmap2.getHeight() / 2));
        matrix.postTranslate((float) ((bitmap2.getWidth() / 2) + (sliceWidth * i)), (float) (bitmap2.getHeight() / 2));
        canvas.drawBitmap(bitmap, matrix, paint);
      }
    }
  }

  /**
   * Whole-frame push. bitmap sits at offsetY (or offsetX), and bitmap2 sits directly before it at
   * offsetY - 480 (or offsetX - 720), so the two move together and always cover the frame. The
   * shown callers pass z true, which keeps every rotation at 0; with z false bitmap2 is also
   * turned by the remaining angle.
   */
  public static void drawRoll2D(Bitmap bitmap, Bitmap bitmap2, Canvas canvas, boolean z) {
    canvas.save();
    int i = vertical;
    if (i == 1) {
      camera.save();
      camera.rotateX(0.0f);
      camera.getMatrix(matrix);
      matrix.preTranslate(-360.0f, 0.0f);
      matrix.postTranslate(360.0f, offsetY);
      canvas.drawBitmap(bitmap, matrix, paint);
      camera.save();
      if (z) {
        camera.rotateX(0.0f);
      } else {
        camera.rotateX(90.0f - progress);
      }
      camera.getMatrix(matrix);
      camera.restore();
      matrix.preTranslate(-360.0f, -480.0f);
      matrix.postTranslate(360.0f, offsetY);
      canvas.drawBitmap(bitmap2, matrix, paint);
    } else {
      camera.save();
      camera.rotateY(0.0f);
      camera.getMatrix(matrix);
      matrix.preTranslate(0.0f, -240.0f);
      matrix.postTranslate(offsetX, 240.0f);
      canvas.drawBitmap(bitmap, matrix, paint);
      camera.save();
      if (z) {
        camera.rotateY(0.0f);
      } else {
        camera.rotateY(progress - 90.0f);
      }
      camera.getMatrix(matrix);
      camera.restore();
      matrix.preTranslate(-720.0f, -240.0f);
      matrix.postTranslate(offsetX, 240.0f);
      canvas.drawBitmap(bitmap2, matrix, paint);
    }
    canvas.restore();
  }

  /**
   * Rolls each strip like a cube face. The outgoing row 0 tile turns away about one edge while the
   * incoming row 1 tile turns in about the opposite edge, and both are hinged on the same moving
   * seam. With sliceCount 8 the tiles are 90x480 columns when vertical (rolling down) and 720x60
   * rows otherwise (rolling right).
   */
  public static void drawRollInTurn(Canvas canvas) {
    for (int i = 0; i < sliceCount; i++) {
      Bitmap[][] bitmapArr = tiles;
      Bitmap bitmap = bitmapArr[0][i];
      Bitmap bitmap2 = bitmapArr[1][i];
      // Each slice starts 30 degrees of progress after the previous one and is clamped to a single
      // 90 degree turn. At progress 100, slice 0 is done (90), slice 1 is at 70, slice 2 at 40 and
      // slice 3 at 10, while slices 4 and up have not started.
      float f = progress - (i * 30);
      if (f < 0.0f) {
        f = 0.0f;
      }
      if (f > 90.0f) {
        f = 90.0f;
      }
      canvas.save();
      int i2 = vertical;
      if (i2 == 1) {
        // The seam position follows the angle: f = 45 puts it at y = 240, and f = 90 puts it at
        // the bottom edge, 480.
        float f2 = (f / 90.0f) * 480;
        if (f2 > 480) {
          f2 = 480;
        }
        if (f2 < 0.0f) {
          f2 = 0.0f;
        }
        camera.save();
        camera.rotateX(-f);
        camera.getMatrix(matrix);
        camera.restore();
        // Pivot on the tile's top edge, so the outgoing tile hangs from the seam while it turns
        // away.
        matrix.preTranslate((float) (-bitmap.getWidth()), 0.0f);
        matrix.postTranslate((float) (bitmap.getWidth() + (sliceWidth * i)), f2);
        canvas.drawBitmap(bitmap, matrix, paint);
        camera.save();
        camera.rotateX(90.0f - f);
        camera.getMatrix(matrix);
        camera.restore();
        // Pivot on the incoming tile's bottom edge, so that edge stays on the same seam. At f = 90
        // the rotation is 0 and the tile fills 0..480.
        matrix.preTranslate((float) (-bitmap2.getWidth()), (float) (-bitmap2.getHeight()));
        matrix.postTranslate((float) (bitmap2.getWidth() + (sliceWidth * i)), f2);
        canvas.drawBitmap(bitmap2, matrix, paint);
      } else {
        // f = 45 puts the seam at x = 360.
        float f3 = (f / 90.0f) * 720;
        if (f3 > 720) {
          f3 = 720;
        }
        if (f3 < 0.0f) {
          f3 = 0.0f;
        }
        camera.save();
        camera.rotateY(f);
        camera.getMatrix(matrix);
        camera.restore();
        // The outgoing tile pivots on its left edge and the incoming tile on its right edge; both
        // are placed on the seam x = f3.
        matrix.preTranslate(0.0f, (float) (-bitmap.getHeight() / 2));
        matrix.postTranslate(f3, (float) ((bitmap.getHeight() / 2) + (sliceHeight * i)));
        canvas.drawBitmap(bitmap, matrix, paint);
        camera.save();
        camera.rotateY(f - 90.0f);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-bitmap2.getWidth()), (float) (-bitmap2.getHeight() / 2));
        matrix.postTranslate(f3, (float) ((bitmap2.getHeight() / 2) + (sliceHeight * i)));
        canvas.drawBitmap(bitmap2, matrix, paint);
      }
      canvas.restore();
    }
  }

  /**
   * Same hinge-on-a-seam layout as drawRollInTurn, but every strip turns together and the seam
   * comes from offsetX or offsetY, which run 0..720 or 0..480 as progress goes 0..90. With
   * sliceCount 4 the tiles are 180x480 columns when vertical and 720x120 rows otherwise.
   */
  public static void drawSeparateCombine(Canvas canvas) {
    for (int i = 0; i < sliceCount; i++) {
      Bitmap[][] bitmapArr = tiles;
      Bitmap bitmap = bitmapArr[0][i];
      Bitmap bitmap2 = bitmapArr[1][i];
      canvas.save();
      int i2 = vertical;
      if (i2 == 1) {
        camera.save();
        camera.rotateX(-progress);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-bitmap.getWidth() / 2), 0.0f);
        matrix.postTranslate((float) ((bitmap.getWidth() / 2) + (sliceWidth * i)), offsetY);
        canvas.drawBitmap(bitmap, matrix, paint);
        camera.save();
        camera.rotateX(90.0f - progress);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-bitmap2.getWidth() / 2), (float) (-bitmap2.getHeight()));
        matrix.postTranslate((float) ((bitmap2.getWidth() / 2) + (sliceWidth * i)), offsetY);
        canvas.drawBitmap(bitmap2, matrix, paint);
      } else {
        camera.save();
        camera.rotateY(progress);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(0.0f, (float) (-bitmap.getHeight() / 2));
        matrix.postTranslate(offsetX, (float) ((bitmap.getHeight() / 2) + (sliceHeight * i)));
        canvas.drawBitmap(bitmap, matrix, paint);
        camera.save();
        camera.rotateY(progress - 90.0f);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-bitmap2.getWidth()), (float) (-bitmap2.getHeight() / 2));
        matrix.postTranslate(offsetX, (float) ((bitmap2.getHeight() / 2) + (sliceHeight * i)));
        canvas.drawBitmap(bitmap2, matrix, paint);
      }
      canvas.restore();
    }
  }

  /**
   * bitmap stays put, and bitmap2 is drawn one frame height above (offsetY - 480) or one width to
   * the left (offsetX - 720), so it slides in over bitmap. Whole3D_BT and Whole3D_RL pass the
   * bitmaps swapped with reversed progress, so their first bitmap starts covering the frame and
   * slides off.
   */
  public static void drawWhole3D(Bitmap bitmap, Bitmap bitmap2, Canvas canvas, boolean z) {
    canvas.save();
    int i = vertical;
    if (i == 1) {
      camera.rotateX(0.0f);
      camera.getMatrix(matrix);
      matrix.preTranslate(-360.0f, 0.0f);
      matrix.postTranslate(360.0f, 0.0f);
      canvas.drawBitmap(bitmap, matrix, paint);
      camera.save();
      if (z) {
        camera.rotateX(0.0f);
      } else {
        camera.rotateX(90.0f - progress);
      }
      camera.getMatrix(matrix);
      matrix.preTranslate(-360.0f, -480.0f);
      matrix.postTranslate(360.0f, offsetY);
      canvas.drawBitmap(bitmap2, matrix, paint);
    } else {
      camera.save();
      camera.rotateY(0.0f);
      camera.getMatrix(matrix);
      matrix.preTranslate(0.0f, -240.0f);
      matrix.postTranslate(0.0f, 240.0f);
      canvas.drawBitmap(bitmap, matrix, paint);
      camera.save();
      if (z) {
        camera.rotateY(0.0f);
      } else {
        camera.rotateY(progress - 90.0f);
      }
      camera.getMatrix(matrix);
      matrix.preTranslate(-720.0f, -240.0f);
      matrix.postTranslate(offsetX, 240.0f);
      canvas.drawBitmap(bitmap2, matrix, paint);
    }
  }

  /**
   * bitmap stays put, and bitmap2 is drawn at offsetY (or offsetX), so it slides down or right and
   * out as progress rises. Whole3D_TB and Whole3D_LR pass render's first bitmap as bitmap2, so it
   * leaves and uncovers the second.
   */
  public static void drawWhole3DReverse(Bitmap bitmap, Bitmap bitmap2, Canvas canvas, boolean z) {
    canvas.save();
    int i = vertical;
    if (i == 1) {
      camera.rotateX(0.0f);
      camera.getMatrix(matrix);
      matrix.preTranslate(-360.0f, 0.0f);
      matrix.postTranslate(360.0f, 0.0f);
      canvas.drawBitmap(bitmap, matrix, paint);
      camera.save();
      camera.rotateX(0.0f);
      camera.getMatrix(matrix);
      matrix.preTranslate(-360.0f, 0.0f);
      matrix.postTranslate(360.0f, offsetY);
      canvas.drawBitmap(bitmap2, matrix, paint);
    } else {
      camera.save();
      camera.rotateY(0.0f);
      camera.getMatrix(matrix);
      matrix.preTranslate(0.0f, 240.0f);
      matrix.postTranslate(0.0f, -240.0f);
      canvas.drawBitmap(bitmap, matrix, paint);
      camera.save();
      if (z) {
        camera.rotateY(0.0f);
      } else {
        camera.rotateY(progress - 90.0f);
      }
      camera.getMatrix(matrix);
      matrix.preTranslate(0.0f, -240.0f);
      matrix.postTranslate(offsetX, 240.0f);
      canvas.drawBitmap(bitmap2, matrix, paint);
    }
  }

  /**
   * Cuts both source frames into sliceCount strips: row 0 of tiles comes from the first argument,
   * row 1 from the second. Slice and Jalousie types cut strips along the axis they move on
   * (full-width rows when vertical is 1, full-height columns otherwise). Every other type cuts the
   * opposite way, so RollInTurn_TB rolls 90x480 columns downwards. sliceCount and vertical must
   * already be set, which is why every setup assigns them before calling this. Bitmap.createBitmap
   * throws IllegalArgumentException when a strip runs past its source, so both inputs must be at
   * least 720x480.
   */
  public static void prepare(Bitmap bitmap, Bitmap bitmap2, TransitionType transitionType) {
    transition = transitionType;
    tiles = (Bitmap[][]) Array.newInstance(Bitmap.class, 2, sliceCount);
    // Integer division. For example, sliceCount 8 gives 90x60, 6 gives 120x80, 4 gives 180x120, 2
    // gives 360x240, and 1 gives the whole 720x480 frame. With sliceCount 1 both cutting branches
    // below therefore yield the same tile.
    sliceWidth = 720 / sliceCount;
    sliceHeight = 480 / sliceCount;
    Rect rect;
    for (int i = 0; i < 2; i++) {
      for (int i2 = 0; i2 < sliceCount; i2++) {
        if (transition == TransitionType.Jalousie_BT || transition == TransitionType.Jalousie_TB || transition == TransitionType.Jalousie_LR || transition == TransitionType.Jalousie_RL || transition == TransitionType.Cross_Slice_BT || transition == TransitionType.Cross_Slice_LR || transition == TransitionType.Slice_BT || transition == TransitionType.Slice_Open_BT || transition == TransitionType.Slice_LR || transition == TransitionType.Slice_Open_LR) {
          if (vertical == 1) {
            rect = new Rect(0, sliceHeight * i2, 720, (i2 + 1) * sliceHeight);
            tiles[i][i2] = Bitmap.createBitmap(i == 0 ? bitmap : bitmap2, 0, sliceHeight * i2, rect.width(), rect.height());
          } else {
            int i3 = sliceWidth;
            Bitmap bitmap3 = i == 0 ? bitmap : bitmap2;
            Rect alterRect = new Rect(i2 * i3, 0, (i2 + 1) * i3, 480);
            tiles[i][i2] = Bitmap.createBitmap(bitmap3, i3 * i2, 0, alterRect.width(), alterRect.height());
          }
        } else if (vertical == 1) {
          int i4 = sliceWidth;
          Bitmap bitmap4 = i == 0 ? bitmap : bitmap2;
          Rect alterRect = new Rect(i2 * i4, 0, (i2 + 1) * i4, 480);
          tiles[i][i2] = Bitmap.createBitmap(bitmap4, i4 * i2, 0, alterRect.width(), alterRect.height());
        } else {
          Bitmap bitmap5 = i == 0 ? bitmap : bitmap2;
          rect = new Rect(0, sliceHeight * i2, 720, (i2 + 1) * sliceHeight);
          tiles[i][i2] = Bitmap.createBitmap(bitmap5, 0, sliceHeight * i2, rect.width(), rect.height());
        }
      }
    }
  }

  /**
   * Maps a frame index i (0..maxProgress) to the angle or distance the draw methods read.
   * Reverse-direction types pass maxProgress - i, so their progress runs downwards. transition
   * must be set first because it picks the scale. The Roll2D, Whole3D and Circle_shape renders
   * rely on the value their setup stored.
   */
  public static void setProgress(int i) {
    if (transition == TransitionType.RollInTurn_BT || transition == TransitionType.RollInTurn_LR || transition == TransitionType.RollInTurn_RL || transition == TransitionType.RollInTurn_TB) {
      // The span is the start delay of the last slice plus one full 90 degree turn. With
      // sliceCount 8 that is 7 * 30 + 90 = 300, so i = 21 gives 300 and i = 7 gives 100.
      progress = (((float) ((sliceCount - 1) * 30)) + 90.0f) * ((float) i) * 1.0f;
      progress /= (float) maxProgress;
    } else if (transition == TransitionType.Jalousie_BT || transition == TransitionType.Jalousie_TB || transition == TransitionType.Jalousie_LR || transition == TransitionType.Jalousie_RL || transition == TransitionType.Cross_Slice_BT || transition == TransitionType.CrossOpenSlice_BT || transition == TransitionType.Cross_Slice_LR || transition == TransitionType.CrossOpenSlice_LR || transition == TransitionType.Slice_BT || transition == TransitionType.Slice_Open_BT || transition == TransitionType.Slice_LR || transition == TransitionType.Slice_Open_LR) {
      // Slice, Cross and Jalousie types get a 0..180 range and a half-size tilt. i = 7 gives
      // progress 60 and tilt 30; i = 21 gives 180 and 90.
      progress = (180.0f * ((float) i)) / (float) maxProgress;
      tilt = (((float) i) * 1.0f) * 90.0f;
      tilt /= (float) maxProgress;
    } else {
      // Every other type runs 0..90; for example, i = 11 gives about 47.14.
      progress = ((float) i) * 90.0f / (float) maxProgress;
    }
    // Only one of offsetY and offsetX is updated per call. The other keeps whatever an earlier
    // frame or transition left in it.
    if (vertical == 1) {
      float f = progress;
      if (transition == TransitionType.Jalousie_BT || transition == TransitionType.Jalousie_TB || transition == TransitionType.Jalousie_LR || transition == TransitionType.Jalousie_RL || transition == TransitionType.Circle_shape || transition == TransitionType.Circle_in || transition == TransitionType.Circle_shape_BT || transition == TransitionType.Circle_in_BT || transition == TransitionType.Cross_Slice_BT || transition == TransitionType.CrossOpenSlice_BT || transition == TransitionType.Cross_Slice_LR || transition == TransitionType.CrossOpenSlice_LR || transition == TransitionType.Slice_BT || transition == TransitionType.Slice_Open_BT || transition == TransitionType.Slice_LR || transition == TransitionType.Slice_Open_LR) {
        f /= 180.0f;
      } else {
        f /= 90.0f;
      }
      // The divisor matches the range progress was scaled to, so offsetY spans 0..480, the frame
      // height. A Roll2D frame at progress 45 gives 240. RollInTurn progress goes past 90, but
      // drawRollInTurn does not read offsetY.
      offsetY = f * 480.0f;
      return;
    }
    float f2 = progress;
    if (transition == TransitionType.Jalousie_BT || transition == TransitionType.Jalousie_TB || transition == TransitionType.Jalousie_LR || transition == TransitionType.Jalousie_RL || transition == TransitionType.Cross_Slice_BT || transition == TransitionType.CrossOpenSlice_BT || transition == TransitionType.Cross_Slice_LR || transition == TransitionType.CrossOpenSlice_LR || transition == TransitionType.Slice_BT || transition == TransitionType.Slice_Open_BT || transition == TransitionType.Slice_LR || transition == TransitionType.Slice_Open_LR) {
      f2 /= 180.0f;
    } else {
      f2 /= 90.0f;
    }
    // This spans 0..720 across the frame width. Circle types are not in the list above, so their
    // 0..90 progress is divided by 90, and i = 11 gives offsetX of about 377.
    offsetX = f2 * 720.0f;
  }

  /**
   * Each constant's setup stores its slice count, axis and tiles in the shared static fields.
   * render(bitmap, bitmap2, i) then draws frame i into a new 720x480 ARGB_8888 bitmap. Many
   * constants call setProgress with maxProgress - i and, where tiles are used, cut them from the
   * bitmaps in swapped order. Tile-based draws read only the tiles cut in setup, so their render
   * ignores its bitmap arguments.
   */
  public enum TransitionType {
    Fade_TB("Fade_TB") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 2;
        TransitionRenderer.vertical = 1;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawFade(bitmap, bitmap2, new Canvas(createBitmap));
        return createBitmap;
      }
    },
    Fade_RL("Fade_RL") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 2;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawFade(bitmap, bitmap2, new Canvas(createBitmap));
        return createBitmap;
      }
    },
    Fade_BT("Fade_BT") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 2;
        TransitionRenderer.vertical = 1;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawFadeCentered(bitmap, bitmap2, new Canvas(createBitmap));
        return createBitmap;
      }
    },
    Fade_LR("Fade_LR") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 2;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawFadeCentered(bitmap, bitmap2, new Canvas(createBitmap));
        return createBitmap;
      }
    },
    Slice_BT("Slice_BT") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 2;
        TransitionRenderer.vertical = 1;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawSlice(new Canvas(createBitmap));
        return createBitmap;
      }
    },
    Slice_LR("Slice_LR") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 2;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawSlice(new Canvas(createBitmap));
        return createBitmap;
      }
    },
    Slice_Open_LR("Slice_Open_LR") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 2;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawSliceOpen(new Canvas(createBitmap));
        return createBitmap;
      }
    },
    Slice_Open_BT("Slice_Open_BT") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 2;
        TransitionRenderer.vertical = 1;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawSliceOpen(new Canvas(createBitmap));
        return createBitmap;
      }
    },
    Cross_Slice_BT("Cross_Slice_BT") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 1;
        TransitionRenderer.vertical = 1;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Unlike the Open variants, f is the raw progress. With maxProgress - i the two pieces
        // start 180 px out along the diagonal and come to rest on the last frame.
        float f = TransitionRenderer.progress;
        for (int i2 = 0; i2 < TransitionRenderer.sliceCount; i2++) {
          Bitmap[][] bitmapArr = TransitionRenderer.tiles;
          Bitmap bitmap3 = bitmapArr[0][i2];
          Bitmap bitmap4 = bitmapArr[1][i2];
          TransitionRenderer.camera.save();
          TransitionRenderer.camera.translate(TransitionRenderer.progress / 4.0f, 0.0f, 0.0f);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          // With the single 720x480 tile, (720 - 110) / 2 = 305 minus 360 puts the backdrop 55 px
          // left, before the progress / 4 camera shift. The y terms net 0.
          TransitionRenderer.matrix.preTranslate((float) ((bitmap4.getWidth() - 110) / 2), (float) (bitmap4.getHeight() / 2));
          TransitionRenderer.matrix.postTranslate((float) (-bitmap4.getWidth() / 2), (float) ((-bitmap4.getHeight() / 2) + (TransitionRenderer.sliceHeight * i2)));
          canvas.drawBitmap(bitmap4, TransitionRenderer.matrix, TransitionRenderer.paint);
          TransitionRenderer.camera.save();
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          Paint paint = new Paint();
          paint.setStyle(Paint.Style.FILL);
          Shader.TileMode tileMode = Shader.TileMode.REPEAT;
          // The shader has no local matrix, so it samples bitmap3 in the canvas's current
          // coordinates. The canvas translate below therefore moves the image with the path, and
          // each piece slides as a cut-out of bitmap3.
          paint.setShader(new BitmapShader(bitmap3, tileMode, tileMode));
          int height = bitmap3.getHeight();
          int width = bitmap3.getWidth();
          Path path = new Path();
          float f2 = (float) height;
          path.moveTo(0.0f, f2);
          float f3 = (float) width;
          path.lineTo(f3 + 240.0f, ((float) height) + 310.0f);
          path.lineTo(100.0f, 0.0f);
          path.lineTo(100.0f, f2);
          path.close();
          canvas.save();
          // The two pieces move the same distance in opposite diagonal directions.
          canvas.translate(-f, f);
          canvas.drawPath(path, paint);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          TransitionRenderer.matrix.preTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap3.getWidth()), (double) (-bitmap3.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap3.getHeight()), (double) (-bitmap3.getHeight())));
          TransitionRenderer.matrix.postTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap3.getWidth()), (double) (-bitmap3.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap3.getHeight()), (double) (-bitmap3.getHeight())));
          canvas.drawBitmap(bitmap3, TransitionRenderer.matrix, paint);
          canvas.restore();
          TransitionRenderer.camera.save();
          TransitionRenderer.camera.restore();
          Paint paint2 = new Paint();
          paint2.setStyle(Paint.Style.FILL);
          Shader.TileMode tileMode2 = Shader.TileMode.REPEAT;
          paint2.setShader(new BitmapShader(bitmap3, tileMode2, tileMode2));
          int height2 = bitmap3.getHeight();
          int width2 = bitmap3.getWidth();
          Path path2 = new Path();
          float f4 = (float) width2;
          path2.moveTo(f4, 0.0f);
          path2.lineTo((float) (width2 - 100), (float) height2);
          path2.lineTo(100.0f, 0.0f);
          path2.lineTo(f4, 0.0f);
          path2.close();
          canvas.save();
          canvas.translate(f, -f);
          canvas.drawPath(path2, paint2);
          TransitionRenderer.matrix.preTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap3.getWidth()), (double) (-bitmap3.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap3.getHeight()), (double) (-bitmap3.getHeight())));
          TransitionRenderer.matrix.postTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap3.getWidth()), (double) (-bitmap3.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap3.getHeight()), (double) (-bitmap3.getHeight())));
          canvas.drawBitmap(bitmap3, TransitionRenderer.matrix, paint2);
          canvas.restore();
        }
        return createBitmap;
      }
    },
    CrossOpenSlice_BT("CrossOpenSlice_BT") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 1;
        TransitionRenderer.vertical = 1;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Same -185 offset as drawSliceOpen. At progress 180 the first piece is offset (-7.25,
        // 7.25); at progress 0 it is offset (-268.25, 268.25). The row 1 pieces move off and
        // uncover bitmap3 drawn underneath.
        float f = TransitionRenderer.progress - 185.0f;
        for (int i2 = 0; i2 < TransitionRenderer.sliceCount; i2++) {
          Bitmap[][] bitmapArr = TransitionRenderer.tiles;
          Bitmap bitmap3 = bitmapArr[0][i2];
          Bitmap bitmap4 = bitmapArr[1][i2];
          TransitionRenderer.camera.save();
          TransitionRenderer.camera.translate((-TransitionRenderer.progress) / 4.0f, 0.0f, 0.0f);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          TransitionRenderer.matrix.preTranslate((float) (-bitmap4.getWidth() / 2), (float) (-bitmap4.getHeight() / 2));
          TransitionRenderer.matrix.postTranslate((float) (bitmap4.getWidth() / 2), (float) ((bitmap4.getHeight() / 2) + (TransitionRenderer.sliceHeight * i2)));
          canvas.drawBitmap(bitmap3, TransitionRenderer.matrix, TransitionRenderer.paint);
          TransitionRenderer.camera.save();
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          Paint paint = new Paint();
          paint.setStyle(Paint.Style.FILL);
          Shader.TileMode tileMode = Shader.TileMode.REPEAT;
          paint.setShader(new BitmapShader(bitmap4, tileMode, tileMode));
          int height = bitmap3.getHeight();
          int width = bitmap3.getWidth();
          Path path = new Path();
          float f2 = (float) height;
          path.moveTo(0.0f, f2);
          float f3 = (float) width;
          path.lineTo(f3 + 240.0f, ((float) height) + 310.0f);
          path.lineTo(100.0f, 0.0f);
          path.lineTo(100.0f, f2);
          path.close();
          canvas.save();
          canvas.translate(f * 1.45f, (-f) * 1.45f);
          canvas.drawPath(path, paint);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          TransitionRenderer.matrix.preTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap3.getWidth()), (double) (-bitmap3.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap3.getHeight()), (double) (-bitmap3.getHeight())));
          TransitionRenderer.matrix.postTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap3.getWidth()), (double) (-bitmap3.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap3.getHeight()), (double) (-bitmap3.getHeight())));
          canvas.drawBitmap(bitmap4, TransitionRenderer.matrix, paint);
          canvas.restore();
          TransitionRenderer.camera.save();
          TransitionRenderer.camera.restore();
          Paint paint2 = new Paint();
          paint2.setStyle(Paint.Style.FILL);
          Shader.TileMode tileMode2 = Shader.TileMode.REPEAT;
          paint2.setShader(new BitmapShader(bitmap4, tileMode2, tileMode2));
          int height2 = bitmap3.getHeight();
          int width2 = bitmap3.getWidth();
          Path path2 = new Path();
          float f4 = (float) width2;
          path2.moveTo(f4, 0.0f);
          path2.lineTo((float) (width2 - 100), (float) height2);
          path2.lineTo(100.0f, 0.0f);
          path2.lineTo(f4, 0.0f);
          path2.close();
          canvas.save();
          canvas.translate((-f) * 1.45f, f * 1.45f);
          canvas.drawPath(path2, paint2);
          TransitionRenderer.matrix.preTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap3.getWidth()), (double) (-bitmap3.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap3.getHeight()), (double) (-bitmap3.getHeight())));
          TransitionRenderer.matrix.postTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap3.getWidth()), (double) (-bitmap3.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap3.getHeight()), (double) (-bitmap3.getHeight())));
          canvas.drawBitmap(bitmap4, TransitionRenderer.matrix, paint2);
          canvas.restore();
        }
        return createBitmap;
      }
    },
    Cross_Slice_LR("Cross_Slice_LR") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 1;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        float f = TransitionRenderer.progress;
        for (int i2 = 0; i2 < TransitionRenderer.sliceCount; i2++) {
          Bitmap[][] bitmapArr = TransitionRenderer.tiles;
          Bitmap bitmap3 = bitmapArr[0][i2];
          Bitmap bitmap4 = bitmapArr[1][i2];
          TransitionRenderer.camera.save();
          TransitionRenderer.camera.translate((-TransitionRenderer.progress) / 4.0f, 0.0f, 0.0f);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          // (-(720 - 110)) / 2 = -305 plus 360 puts the backdrop 55 px right, before the -progress
          // / 4 camera shift.
          TransitionRenderer.matrix.preTranslate((float) ((-(bitmap4.getWidth() - 110)) / 2), (float) (-bitmap4.getHeight() / 2));
          TransitionRenderer.matrix.postTranslate((float) (bitmap4.getWidth() / 2), (float) (bitmap4.getHeight() / 2));
          canvas.drawBitmap(bitmap4, TransitionRenderer.matrix, TransitionRenderer.paint);
          TransitionRenderer.camera.save();
          Paint paint = new Paint();
          paint.setStyle(Paint.Style.FILL);
          Shader.TileMode tileMode = Shader.TileMode.REPEAT;
          paint.setShader(new BitmapShader(bitmap3, tileMode, tileMode));
          int height = bitmap3.getHeight();
          int width = bitmap3.getWidth();
          Path path = new Path();
          float f2 = (float) height;
          path.moveTo(100.0f, f2);
          float f3 = (float) width;
          path.lineTo(f3, f2);
          path.lineTo(f3, 0.0f);
          path.lineTo((float) (width - 100), 0.0f);
          path.close();
          canvas.save();
          // The pieces travel along the main diagonal, by (f, f) and (-f, -f).
          canvas.translate(f, f);
          canvas.drawPath(path, paint);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          TransitionRenderer.matrix.preTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap3.getWidth()), (double) (-bitmap3.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap3.getHeight()), (double) (-bitmap3.getHeight())));
          TransitionRenderer.matrix.postTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap3.getWidth()), (double) (-bitmap3.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap3.getHeight()), (double) (-bitmap3.getHeight())));
          canvas.drawBitmap(bitmap3, TransitionRenderer.matrix, paint);
          canvas.restore();
          TransitionRenderer.camera.save();
          Paint paint2 = new Paint();
          paint2.setStyle(Paint.Style.FILL);
          Shader.TileMode tileMode2 = Shader.TileMode.REPEAT;
          paint2.setShader(new BitmapShader(bitmap3, tileMode2, tileMode2));
          int height2 = bitmap3.getHeight();
          int width2 = bitmap3.getWidth();
          Path path2 = new Path();
          path2.moveTo(0.0f, 0.0f);
          path2.lineTo((float) (width2 - 100), 0.0f);
          path2.lineTo(0.0f, (float) (height2 + 93));
          path2.lineTo(0.0f, (float) height2);
          path2.close();
          canvas.save();
          canvas.translate(-f, -f);
          canvas.drawPath(path2, paint2);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          TransitionRenderer.matrix.preTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap3.getWidth()), (double) (-bitmap3.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap3.getHeight()), (double) (-bitmap3.getHeight())));
          TransitionRenderer.matrix.postTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap3.getWidth()), (double) (-bitmap3.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap3.getHeight()), (double) (-bitmap3.getHeight())));
          canvas.drawBitmap(bitmap3, TransitionRenderer.matrix, paint2);
          canvas.restore();
        }
        return createBitmap;
      }
    },
    CrossOpenSlice_LR("CrossOpenSlice_LR") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 1;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Same -185 offset. 1.45 * f runs from -7.25 at progress 180 to -268.25 at progress 0, and
        // the pieces separate along the main diagonal.
        float f = TransitionRenderer.progress - 185.0f;
        for (int i2 = 0; i2 < TransitionRenderer.sliceCount; i2++) {
          Bitmap[][] bitmapArr = TransitionRenderer.tiles;
          Bitmap bitmap3 = bitmapArr[0][i2];
          Bitmap bitmap4 = bitmapArr[1][i2];
          TransitionRenderer.camera.save();
          TransitionRenderer.camera.translate(TransitionRenderer.progress / 4.0f, 0.0f, 0.0f);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          TransitionRenderer.matrix.preTranslate((float) (-bitmap4.getWidth() / 2), (float) (-bitmap4.getHeight() / 2));
          TransitionRenderer.matrix.postTranslate((float) (bitmap4.getWidth() / 2), (float) (bitmap4.getHeight() / 2));
          canvas.drawBitmap(bitmap3, TransitionRenderer.matrix, TransitionRenderer.paint);
          TransitionRenderer.camera.save();
          Paint paint = new Paint();
          paint.setStyle(Paint.Style.FILL);
          Shader.TileMode tileMode = Shader.TileMode.REPEAT;
          paint.setShader(new BitmapShader(bitmap4, tileMode, tileMode));
          int height = bitmap3.getHeight();
          int width = bitmap3.getWidth();
          Path path = new Path();
          float f2 = (float) height;
          path.moveTo(100.0f, f2);
          float f3 = (float) width;
          path.lineTo(f3, f2);
          path.lineTo(f3, 0.0f);
          path.lineTo((float) (width - 100), 0.0f);
          path.close();
          canvas.save();
          canvas.translate((-f) * 1.45f, (-f) * 1.45f);
          canvas.drawPath(path, paint);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          TransitionRenderer.matrix.preTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap3.getWidth()), (double) (-bitmap3.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap3.getHeight()), (double) (-bitmap3.getHeight())));
          TransitionRenderer.matrix.postTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap3.getWidth()), (double) (-bitmap3.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap3.getHeight()), (double) (-bitmap3.getHeight())));
          canvas.drawBitmap(bitmap4, TransitionRenderer.matrix, paint);
          canvas.restore();
          TransitionRenderer.camera.save();
          Paint paint2 = new Paint();
          paint2.setStyle(Paint.Style.FILL);
          Shader.TileMode tileMode2 = Shader.TileMode.REPEAT;
          paint2.setShader(new BitmapShader(bitmap4, tileMode2, tileMode2));
          int height2 = bitmap3.getHeight();
          int width2 = bitmap3.getWidth();
          Path path2 = new Path();
          path2.moveTo(0.0f, 0.0f);
          path2.lineTo((float) (width2 - 100), 0.0f);
          path2.lineTo(0.0f, (float) (height2 + 93));
          path2.lineTo(0.0f, (float) height2);
          path2.close();
          canvas.save();
          canvas.translate(f * 1.45f, f * 1.45f);
          canvas.drawPath(path2, paint2);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          TransitionRenderer.matrix.preTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap3.getWidth()), (double) (-bitmap3.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap3.getHeight()), (double) (-bitmap3.getHeight())));
          TransitionRenderer.matrix.postTranslate((float) DebugLogger.compute(2.0d, (double) (-bitmap3.getWidth()), (double) (-bitmap3.getWidth())), (float) DebugLogger.compute(2.0d, (double) (-bitmap3.getHeight()), (double) (-bitmap3.getHeight())));
          canvas.drawBitmap(bitmap4, TransitionRenderer.matrix, paint2);
          canvas.restore();
        }
        return createBitmap;
      }
    },
    Roll2D_TB("Roll2D_TB") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.vertical = 1;
        TransitionRenderer.transition = this;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        // progress 0..90 gives offsetY 0..480: bitmap is pushed down and out while bitmap2 follows
        // from above.
        TransitionRenderer.setProgress(i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawRoll2D(bitmap, bitmap2, new Canvas(createBitmap), true);
        return createBitmap;
      }
    },
    Roll2D_BT("Roll2D_BT") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.vertical = 1;
        TransitionRenderer.transition = this;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        // Reversed progress with swapped bitmaps makes offsetY fall from 480 to 0. bitmap starts
        // in view and leaves upwards as bitmap2 rises from below.
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawRoll2D(bitmap2, bitmap, new Canvas(createBitmap), true);
        return createBitmap;
      }
    },
    Roll2D_LR("Roll2D_LR") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.transition = this;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.setProgress(i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawRoll2D(bitmap, bitmap2, new Canvas(createBitmap), true);
        return createBitmap;
      }
    },
    Roll2D_RL("Roll2D_RL") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.transition = this;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawRoll2D(bitmap2, bitmap, new Canvas(createBitmap), true);
        return createBitmap;
      }
    },
    Whole3D_TB("Whole3D_TB") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.vertical = 1;
        TransitionRenderer.transition = this;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.setProgress(i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawWhole3DReverse(bitmap2, bitmap, new Canvas(createBitmap), true);
        return createBitmap;
      }
    },
    Whole3D_BT("Whole3D_BT") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.vertical = 1;
        TransitionRenderer.transition = this;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawWhole3D(bitmap2, bitmap, new Canvas(createBitmap), true);
        return createBitmap;
      }
    },
    Whole3D_LR("Whole3D_LR") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.transition = this;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.setProgress(i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawWhole3DReverse(bitmap2, bitmap, new Canvas(createBitmap), true);
        return createBitmap;
      }
    },
    Whole3D_RL("Whole3D_RL") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.transition = this;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawWhole3D(bitmap2, bitmap, new Canvas(createBitmap), true);
        return createBitmap;
      }
    },
    SepartConbine_TB("SepartConbine_TB") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.sliceCount = 4;
        TransitionRenderer.transition = this;
        TransitionRenderer.vertical = 1;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap, bitmap2, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawSeparateCombine(new Canvas(createBitmap));
        return createBitmap;
      }
    },
    SepartConbine_BT("SepartConbine_BT") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.sliceCount = 4;
        TransitionRenderer.transition = this;
        TransitionRenderer.vertical = 1;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawSeparateCombine(new Canvas(createBitmap));
        return createBitmap;
      }
    },
    SepartConbine_LR("SepartConbine_LR") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.sliceCount = 4;
        TransitionRenderer.transition = this;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap, bitmap2, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawSeparateCombine(new Canvas(createBitmap));
        return createBitmap;
      }
    },
    SepartConbine_RL("SepartConbine_RL") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.sliceCount = 4;
        TransitionRenderer.transition = this;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawSeparateCombine(new Canvas(createBitmap));
        return createBitmap;
      }
    },
    RollInTurn_TB("RollInTurn_TB") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.transition = this;
        TransitionRenderer.vertical = 1;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap, bitmap2, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawRollInTurn(new Canvas(createBitmap));
        return createBitmap;
      }
    },
    RollInTurn_BT("RollInTurn_BT") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.vertical = 1;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawRollInTurn(new Canvas(createBitmap));
        return createBitmap;
      }
    },
    RollInTurn_LR("RollInTurn_LR") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap, bitmap2, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawRollInTurn(new Canvas(createBitmap));
        return createBitmap;
      }
    },
    RollInTurn_RL("RollInTurn_RL") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawRollInTurn(new Canvas(createBitmap));
        return createBitmap;
      }
    },
    Jalousie_BT("Jalousie_BT") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 6;
        TransitionRenderer.vertical = 1;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawJalousie(new Canvas(createBitmap));
        return createBitmap;
      }
    },
    Jalousie_TB("Jalousie_TB") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 6;
        TransitionRenderer.vertical = 1;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawCrossRoll(new Canvas(createBitmap));
        return createBitmap;
      }
    },
    Jalousie_LR("Jalousie_LR") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap, bitmap2, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawJalousie(new Canvas(createBitmap));
        return createBitmap;
      }
    },
    Jalousie_RL("Jalousie_RL") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap, bitmap2, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawCrossRoll(new Canvas(createBitmap));
        return createBitmap;
      }
    },
    Circle_in("Circle_in") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap, bitmap2, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        // The disc of bitmap2 grows from nothing to about 379 px over bitmap.
        TransitionRenderer.setProgress(i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawCircleX(bitmap, bitmap2, new Canvas(createBitmap));
        return createBitmap;
      }
    },
    Circle_in_BT("Circle_in_BT") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
        TransitionRenderer.prepare(bitmap, bitmap2, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        TransitionRenderer.setProgress(i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawCircleY(bitmap, bitmap2, new Canvas(createBitmap));
        return createBitmap;
      }
    },
    Circle_shape("Circle_shape") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.transition = this;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        // Bitmaps are swapped and progress is reversed, so a disc of bitmap shrinks from about 379
        // px to nothing over bitmap2.
        TransitionRenderer.drawCircleX(bitmap2, bitmap, new Canvas(createBitmap));
        return createBitmap;
      }
    },
    Circle_shape_BT("Circle_shape_BT") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.sliceCount = 8;
        TransitionRenderer.vertical = 0;
        TransitionRenderer.transition = this;
        TransitionRenderer.camera = new Camera();
        TransitionRenderer.matrix = new Matrix();
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap createBitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawCircleY(bitmap2, bitmap, new Canvas(createBitmap));
        return createBitmap;
      }
    };

    /**
     * The label is not stored; every label equals the constant's name().
     */
    private TransitionType(String str) {
    }

    /**
     * i is the frame index, 0..maxProgress. setup must have run for the same constant first, since
     * tiles, sliceCount and vertical come from it and some renders do not set transition
     * themselves.
     */
    public abstract Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i);

    /**
     * Each setup replaces camera and matrix, so every transition starts from identity transforms.
     * Roll2D, Whole3D and Circle_shape skip prepare because their draws use the bitmaps passed to
     * render.
     */
    public abstract void setup(Bitmap bitmap, Bitmap bitmap2);
  }
}
