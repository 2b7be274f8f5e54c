/*
 * Builds 720 x 480 frames for two-image transitions: fades, sliding and flipping strips, diagonal
 * splits, pushes, cover slides and circular reveals. A single Camera and Matrix turn per-frame
 * values into bitmap placements. Each TransitionType constant first runs setup, which writes the
 * shared static sliceCount, vertical, transition, camera and matrix and, for most constants, calls
 * prepare to cut both images into 2 x sliceCount strips. Its render then calls setProgress with
 * the frame index (or maxProgress minus it), which sets progress, tilt and offsetX or offsetY, and
 * draws on a new canvas through one draw method or, for the four cross-slice constants, inline.
 * Because all of this is static, setup must run before render, and each constant overwrites what
 * the previous one left.
 */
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

import java.lang.reflect.Array;
import java.util.Random;

/**
 * Every member is static, so one set of tiles, camera, matrix, paint and progress values serves
 * all transitions. Setting up a second transition replaces that state for the first, and calls
 * from several threads would share it.
 */
public class TransitionRenderer {
  /**
   * Filled by prepare as [source][slice]. Row 0 is cut from prepare's first bitmap argument and
   * row 1 from its second, and slice counts strips from the top or from the left. Setups that skip
   * prepare leave the earlier tiles in place.
   */
  public static Bitmap[][] tiles;
  /**
   * Number of strips per image. Each setup writes it before prepare reads it, and prepare divides
   * 720 and 480 by it. The counts used below (1, 2, 4, 6 and 8) divide both sizes exactly, so the
   * strips cover the frame with nothing left over.
   */
  public static int sliceCount = 8;
  /**
   * Scratch objects reused by every draw: each draw loads matrix from camera.getMatrix and then
   * adds pre and post translations. Most draws wrap a camera change in save and restore, so the
   * next getMatrix starts from the untransformed camera. Every setup replaces both with new
   * instances.
   */
  public static Camera camera = new Camera();
  public static Matrix matrix = new Matrix();
  /**
   * Set by setProgress from a frame index. It runs 0..90 for most types, 0..180 for the Jalousie,
   * Cross and Slice types, and 0..(sliceCount - 1) * 30 + 90 for RollInTurn, which is 300 with 8
   * strips. Draw methods use it as a pixel shift, an angle or an alpha.
   */
  public static float progress;
  /**
   * setProgress(maxProgress), with maxProgress 21, reaches the top of each range and
   * setProgress(0) the bottom. Renders that pass maxProgress - i play the same values in reverse
   * order.
   */
  public static int maxProgress = 22 - 1;
  /**
   * Set only for the types with the 0..180 range, as 90 * i / maxProgress, so it spans 0..90 while
   * progress spans 0..180. drawCrossRoll reads it as a rotation angle.
   */
  public static float tilt;
  /**
   * setProgress and prepare branch on this value, so it must hold the current constant before
   * either runs. Setups assign it, and most renders assign it again.
   */
  public static TransitionType transition;
  // 1 for vertical (TB/BT) transitions, 0 for horizontal ones
  public static int vertical = 0;
  /**
   * Shared by most draws. The alpha changed in drawFade and drawFadeCentered is set back to 255 at
   * their end, while the shader set in drawCircleX and drawCircleY stays on the paint after they
   * return.
   */
  public final static Paint paint = new Paint();
  /**
   * offsetY is written only when vertical is 1 and offsetX only when it is 0. The other one keeps
   * whatever the last setProgress in that orientation left.
   */
  public static float offsetY;
  public static float offsetX;
  /**
   * Strip size from prepare: 720 / sliceCount by 480 / sliceCount, for example 90 x 60 with 8
   * strips. Setups that skip prepare keep the earlier values, and their draw methods do not read
   * them.
   */
  public static int sliceWidth;
  public static int sliceHeight;

  static {
    new Random();
    // The color's alpha stays 255 until a fade changes it. Bitmap draws take only the alpha from
    // this paint, and the circle fills take their pixels from the shader rather than the color.
    paint.setColor(Color.BLACK);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
  }

  /**
   * Draws bitmap2 opaque, shifted by the whole-pixel part of progress, then draws bitmap in place
   * over it with alpha 2 * (int) progress. The Fade types use progress 0..90, so the overlay alpha
   * runs from 0 to 180.
   */
  public static void drawFade(Bitmap bitmap, Bitmap bitmap2, Canvas canvas) {
    int shift = (int) progress;
    // With vertical 1 the backdrop moves along the camera's x axis, and with 0 along its y axis;
    // the two branches differ only in that translation.
    if (vertical == 1) {
      camera.save();
      camera.translate(shift, 0.0f, 0.0f);
      camera.getMatrix(matrix);
      camera.restore();
      paint.setAlpha(255);
      // The camera matrix here only translates, so preTranslate(-360, 0) and postTranslate(360, 0)
      // cancel and bitmap2 lands at (shift, 0).
      matrix.preTranslate(-360.0f, 0.0f);
      matrix.postTranslate(360.0f, 0.0f);
      canvas.drawBitmap(bitmap2, matrix, paint);
      // The camera is back at its base state, so this matrix carries no shift and bitmap is drawn
      // at the origin.
      camera.save();
      camera.getMatrix(matrix);
      camera.restore();
      // The cast applies before the multiplication. At render index 10 setProgress gets 11,
      // progress is 90 * 11 / 21 = 47.14, and the alpha is 47 * 2 = 94.
      paint.setAlpha((int) progress * 2);
      matrix.preTranslate(-360.0f, 0.0f);
      matrix.postTranslate(360.0f, 0.0f);
      canvas.drawBitmap(bitmap, matrix, paint);
    } else {
      camera.save();
      // Same as the vertical branch, with the shift on the camera's y axis instead of x.
      camera.translate(0.0f, shift, 0.0f);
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
    // The paint is shared, so its alpha goes back to 255 before other draws reuse it.
    paint.setAlpha(255);
  }

  /**
   * Same as drawFade, but the backdrop moves half as far in the opposite direction. (-shift / 2)
   * is integer division, so progress 47.14 gives a 23 px shift.
   */
  public static void drawFadeCentered(Bitmap bitmap, Bitmap bitmap2, Canvas canvas) {
    int shift = (int) progress;
    if (vertical == 1) {
      camera.save();
      camera.translate((float) (-shift / 2), 0.0f, 0.0f);
      camera.getMatrix(matrix);
      camera.restore();
      paint.setAlpha(255);
      // These signs are the reverse of the other pairs, but on a pure translation the pair still
      // cancels, leaving only the -shift / 2 offset.
      matrix.preTranslate(360.0f, 0.0f);
      matrix.postTranslate(-360.0f, 0.0f);
      canvas.drawBitmap(bitmap2, matrix, paint);
      camera.save();
      camera.getMatrix(matrix);
      camera.restore();
      // The overlay is drawn in place with the same 2 * (int) progress alpha as in drawFade.
      paint.setAlpha((int) progress * 2);
      matrix.preTranslate(-360.0f, 0.0f);
      matrix.postTranslate(360.0f, 0.0f);
      canvas.drawBitmap(bitmap, matrix, paint);
    } else {
      camera.save();
      camera.translate(0.0f, (float) (-shift / 2), 0.0f);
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
    // Sets full alpha back on the shared paint.
    paint.setAlpha(255);
  }

  /**
   * Draws bitmap shifted along x by progress / 4, then fills a circle centred at (360, 240) with
   * bitmap2, with a radius that follows offsetX. The Circle setups set vertical to 0, so
   * setProgress updates offsetX for them.
   */
  public static void drawCircleX(Bitmap bitmap, Bitmap bitmap2, Canvas canvas) {
    // offsetX is 720 * progress / 90, truncated to whole pixels here. At index 10 progress is
    // 42.86, offsetX is 342.86, offset is 342 and the radius is 342 / 1.9 = 180. At progress 90
    // the radius is 720 / 1.9, about 378.9.
    int offset = (int) offsetX;
    canvas.save();
    camera.save();
    // The backdrop drifts at most 90 / 4 = 22.5 px.
    camera.translate(progress / 4.0f, 0.0f, 0.0f);
    camera.getMatrix(matrix);
    camera.restore();
    matrix.preTranslate(-360.0f, 0.0f);
    matrix.postTranslate(360.0f, 0.0f);
    canvas.drawBitmap(bitmap, matrix, paint);
    Shader.TileMode tileMode = Shader.TileMode.REPEAT;
    // The shader has no local matrix, so it samples bitmap2 in canvas coordinates. The circle
    // therefore shows bitmap2 in its own place, unshifted, while bitmap behind it is shifted. The
    // shader stays set on the shared paint.
    paint.setShader(new BitmapShader(bitmap2, tileMode, tileMode));
    canvas.drawCircle(360.0f, 240.0f, (float) (offset / 1.9d), paint);
    canvas.restore();
  }

  /**
   * Same as drawCircleX, but the backdrop moves on the camera's y axis. The radius still comes
   * from offsetX, which setProgress fills because both Circle setups that call this set vertical
   * to 0.
   */
  public static void drawCircleY(Bitmap bitmap, Bitmap bitmap2, Canvas canvas) {
    int offset = (int) offsetX;
    canvas.save();
    camera.save();
    camera.translate(0.0f, progress / 4.0f, 0.0f);
    camera.getMatrix(matrix);
    camera.restore();
    matrix.preTranslate(-360.0f, 0.0f);
    matrix.postTranslate(360.0f, 0.0f);
    canvas.drawBitmap(bitmap, matrix, paint);
    Shader.TileMode tileMode = Shader.TileMode.REPEAT;
    paint.setShader(new BitmapShader(bitmap2, tileMode, tileMode));
    canvas.drawCircle(360.0f, 240.0f, (float) (offset / 1.9d), paint);
    canvas.restore();
  }

  /**
   * Draws each strip twice. The tiles[0] strip is a base that drifts by progress / 4, and over it
   * the tiles[1] strip is pushed from its place by 1.45 * slide, with strip 0 pushed one way and
   * the later strips the other.
   */
  public static void drawSliceOpen(Canvas canvas) {
    // Slice types run progress 0..180, so slide stays between -185 and -5 and the moving tiles
    // never reach their rest position: 1.45 * slide is 7.25 px at progress 180 and 268.25 px at
    // progress 0. Slice_Open renders with maxProgress - i, so the gap widens as frames advance.
    float slide = progress - 185.0f;
    for (int slice = 0; slice < sliceCount; slice++) {
      // Both tiles come from the same rectangle of their images, so they are the same size, and
      // either tile's width and height can set the pivot.
      Bitmap firstTile = tiles[0][slice];
      Bitmap secondTile = tiles[1][slice];
      if (vertical == 1) {
        camera.save();
        // The base drifts by progress / 4, up to 45 px at progress 180.
        camera.translate(0.0f, (-progress) / 4.0f, 0.0f);
        camera.getMatrix(matrix);
        camera.restore();
        // On a plain translation the half-size pre and post terms cancel. What remains is the row
        // offset sliceHeight * slice, which is 240 for strip 1 with 2 strips.
        matrix.preTranslate((float) (-secondTile.getWidth() / 2), (float) (-secondTile.getHeight() / 2));
        matrix.postTranslate((float) (secondTile.getWidth() / 2), (float) ((secondTile.getHeight() / 2) + (sliceHeight * slice)));
        canvas.drawBitmap(firstTile, matrix, paint);
        camera.save();
        // Strip 0 moves one way and the later strips the other, so the two halves part from the
        // seam between them.
        if (slice == 0) {
          camera.translate(0.0f, (-slide) * 1.45f, 0.0f);
        } else {
          camera.translate(0.0f, 1.45f * slide, 0.0f);
        }
        camera.getMatrix(matrix);
        camera.restore();
        // These halves use float division, unlike the integer halves above. On a translation both
        // pairs cancel, so the result is the same.
        matrix.preTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
        matrix.postTranslate(firstTile.getWidth() / 2.0f, (float) (firstTile.getHeight() / 2.0d + sliceHeight * slice));
        canvas.drawBitmap(secondTile, matrix, paint);
      } else {
        camera.save();
        // The column branch drifts the base on the camera's y axis instead.
        camera.translate(0.0f, progress / 4.0f, 0.0f);
        camera.getMatrix(matrix);
        camera.restore();
        // With sliceCount 2 (sliceHeight 240, sliceWidth 360), the pre and post x terms add up to
        // 358 * slice for the base tile. The moving tile's (sliceWidth - 2) * slice below also
        // gives 358, so slice 1 sits at x = 358.
        matrix.preTranslate((float) ((-secondTile.getWidth()) / 2) + ((float) ((sliceHeight - 61) * slice)), (float) (-secondTile.getHeight() / 2));
        matrix.postTranslate((float) ((secondTile.getWidth() / 2) + ((sliceHeight - 61) * slice)), (float) (secondTile.getHeight() / 2));
        canvas.drawBitmap(firstTile, matrix, paint);
        camera.save();
        // Strip 0 moves along x by 1.45 * slide and the others by the opposite amount, so the
        // columns separate sideways.
        if (slice == 0) {
          camera.translate(1.45f * slide, 0.0f, 0.0f);
        } else {
          camera.translate((-slide) * 1.45f, 0.0f, 0.0f);
        }
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-firstTile.getWidth() / 2), (float) (-firstTile.getHeight() / 2));
        matrix.postTranslate((float) ((firstTile.getWidth() / 2) + ((sliceWidth - 2) * slice)), (float) (firstTile.getHeight() / 2));
        canvas.drawBitmap(secondTile, matrix, paint);
      }
    }
  }

  /**
   * Draws each tiles[1] strip as a backdrop and the matching tiles[0] strip over it, displaced by
   * the full progress. The Slice types run progress 0..180, so the covering strips start up to 180
   * px from their places and reach them at progress 0.
   */
  public static void drawSlice(Canvas canvas) {
    for (int slice = 0; slice < sliceCount; slice++) {
      Bitmap firstTile = tiles[0][slice];
      Bitmap secondTile = tiles[1][slice];
      if (vertical != 1) {
        camera.save();
        // The backdrop drifts by progress / 4 on the camera's y axis.
        camera.translate(0.0f, (-progress) / 4.0f, 0.0f);
        camera.getMatrix(matrix);
        camera.restore();
        // The x terms add up to 358 * slice, as in drawSliceOpen, but the y terms do not cancel.
        // With 480-high tiles, (-480 - 90) / 2 is -285, plus 240 from the post term, so the
        // backdrop sits at y = -45 before the camera shift.
        matrix.preTranslate((float) (-secondTile.getWidth() / 2) + ((float) ((sliceHeight - 61) * slice)), (float) ((-secondTile.getHeight() - 90) / 2));
        matrix.postTranslate((float) ((secondTile.getWidth() / 2) + ((sliceHeight - 61) * slice)), (float) (secondTile.getHeight() / 2));
        canvas.drawBitmap(secondTile, matrix, paint);
        camera.save();
        // Strip 0 is offset by -progress along x and the others by +progress, so at progress 180
        // each covering column starts 180 px away from its place at x = (sliceWidth - 2) * slice.
        if (slice == 0) {
          camera.translate(-progress, 0.0f, 0.0f);
        } else {
          camera.translate(progress, 0.0f, 0.0f);
        }
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-firstTile.getWidth() / 2), (float) (-firstTile.getHeight() / 2));
        matrix.postTranslate((float) ((firstTile.getWidth() / 2) + ((sliceWidth - 2) * slice)), (float) (firstTile.getHeight() / 2));
        canvas.drawBitmap(firstTile, matrix, paint);
      } else {
        // The row branch draws the backdrop strip twice, first with no camera change and then
        // shifted by progress / 4. Both use y = (-240 + 90) / 2 + 120 + 240 * slice, which is 45 +
        // 240 * slice with 240-high tiles.
        camera.save();
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-secondTile.getWidth() / 2), (float) ((-secondTile.getHeight() + 90) / 2));
        matrix.postTranslate((float) (secondTile.getWidth() / 2), (float) ((secondTile.getHeight() / 2) + (sliceHeight * slice)));
        canvas.drawBitmap(secondTile, matrix, paint);
        camera.save();
        camera.translate(0.0f, progress / 4.0f, 0.0f);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-secondTile.getWidth() / 2), (float) ((-secondTile.getHeight() + 90) / 2));
        matrix.postTranslate((float) (secondTile.getWidth() / 2), (float) ((secondTile.getHeight() / 2) + (sliceHeight * slice)));
        canvas.drawBitmap(secondTile, matrix, paint);
        camera.save();
        // Strip 0 is offset by +progress on the camera's y axis and the others by -progress, so
        // the covering rows approach their places from opposite sides.
        if (slice == 0) {
          camera.translate(0.0f, progress, 0.0f);
        } else {
          camera.translate(0.0f, -progress, 0.0f);
        }
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
        matrix.postTranslate(firstTile.getWidth() / 2.0f, (float) (firstTile.getHeight() / 2.0d + sliceHeight * slice));
        canvas.drawBitmap(firstTile, matrix, paint);
      }
    }
  }

  /**
   * Flips every strip about its own centre line. While progress is under 90 the tiles[0] strip is
   * turned by progress, and from 90 on the tiles[1] strip is turned by 180 - progress. Each strip
   * shows one face per frame, and the faces change over when the strip is edge-on.
   */
  public static void drawJalousie(Canvas canvas) {
    for (int slice = 0; slice < sliceCount; slice++) {
      Bitmap firstTile = tiles[0][slice];
      Bitmap secondTile = tiles[1][slice];
      canvas.save();
      if (vertical == 1) {
        float angle = progress;
        // With maxProgress 21, progress never equals 90 exactly. Render index 11 gives 180 * 10 /
        // 21 = 85.71 and the tiles[0] face, and index 10 gives 94.29 and the tiles[1] face turned
        // by 180 - 94.29 = 85.71.
        if (angle < 90.0f) {
          // rotateX turns about the canvas origin. The pre/post pair moves the pivot to the
          // strip's centre, and the extra postTranslate term drops the strip at this slice's row.
          camera.save();
          camera.rotateX(angle);
          camera.getMatrix(matrix);
          camera.restore();
          matrix.preTranslate((float) (-firstTile.getWidth() / 2), (float) (-firstTile.getHeight() / 2));
          matrix.postTranslate((float) (firstTile.getWidth() / 2), (float) ((firstTile.getHeight() / 2) + (sliceHeight * slice)));
          canvas.drawBitmap(firstTile, matrix, paint);
        } else {
          camera.save();
          // Using 180 - angle brings tiles[1] from edge-on back to a turn of 0, so it ends upright
          // rather than turned over at 180.
          camera.rotateX(180.0f - angle);
          camera.getMatrix(matrix);
          camera.restore();
          matrix.preTranslate((float) (-secondTile.getWidth() / 2), (float) (-secondTile.getHeight() / 2));
          matrix.postTranslate((float) (secondTile.getWidth() / 2), (float) ((secondTile.getHeight() / 2) + (sliceHeight * slice)));
          canvas.drawBitmap(secondTile, matrix, paint);
        }
      } else {
        float angle = progress;
        if (angle < 90.0f) {
          camera.save();
          // The column version turns about its vertical centre line and is placed at x =
          // sliceWidth * slice, which is 90-px steps with 8 strips.
          camera.rotateY(angle);
          camera.getMatrix(matrix);
          camera.restore();
          matrix.preTranslate((float) (-firstTile.getWidth() / 2), (float) (-firstTile.getHeight() / 2));
          matrix.postTranslate((float) ((firstTile.getWidth() / 2) + (sliceWidth * slice)), (float) (firstTile.getHeight() / 2));
          canvas.drawBitmap(firstTile, matrix, paint);
        } else {
          camera.save();
          camera.rotateY(180.0f - angle);
          camera.getMatrix(matrix);
          camera.restore();
          matrix.preTranslate((float) (-secondTile.getWidth() / 2), (float) (-secondTile.getHeight() / 2));
          matrix.postTranslate((float) ((secondTile.getWidth() / 2) + (sliceWidth * slice)), (float) (secondTile.getHeight() / 2));
          canvas.drawBitmap(secondTile, matrix, paint);
        }
      }
      canvas.restore();
    }
  }

  /**
   * Draws each tiles[1] strip as a backdrop drifting by progress / 6, then the tiles[0] strip
   * turned about its centre line by an angle taken from tilt. The row branch turns by -tilt, so
   * the strip is flat at tilt 0 and edge-on at 90. The column branch turns by 90 - tilt, so the
   * strip is edge-on at 0 and flat at 90.
   */
  public static void drawCrossRoll(Canvas canvas) {
    for (int slice = 0; slice < sliceCount; slice++) {
      Bitmap firstTile = tiles[0][slice];
      Bitmap secondTile = tiles[1][slice];
      if (vertical == 1) {
        camera.save();
        // progress / 6 is at most 30 px at progress 180.
        camera.translate(0.0f, 0.0f - (progress / 6.0f), 0.0f);
        camera.getMatrix(matrix);
        camera.restore();
        // The quarter-size terms cancel on a translation, leaving the row offset sliceHeight *
        // slice.
        matrix.preTranslate((float) (-firstTile.getWidth() / 4), (float) (-firstTile.getHeight() / 4));
        matrix.postTranslate((float) (firstTile.getWidth() / 4), (float) ((firstTile.getHeight() / 4) + (sliceHeight * slice)));
        canvas.drawBitmap(secondTile, matrix, paint);
        camera.save();
        // tilt reaches 90 at setProgress(maxProgress), where this covering strip stands edge-on.
        camera.rotateX(-tilt);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-secondTile.getWidth() / 2), (float) (-secondTile.getHeight() / 2));
        matrix.postTranslate((float) (secondTile.getWidth() / 2), (float) ((secondTile.getHeight() / 2) + (sliceHeight * slice)));
        canvas.drawBitmap(firstTile, matrix, paint);
      } else {
        camera.save();
        camera.translate(0.0f - (progress / 6.0f), 0.0f, 0.0f);
        camera.getMatrix(matrix);
        camera.restore();
        // With sliceCount 8 (90-wide tiles, sliceHeight 60), the pre and post x terms add up to 42
        // + 86 * slice before the -progress / 6 camera shift, while the y terms cancel.
        matrix.preTranslate((float) ((-(firstTile.getWidth() - 170)) / 4) + ((float) ((sliceHeight - 17) * slice)), (float) (-firstTile.getHeight() / 4));
        matrix.postTranslate((float) ((firstTile.getWidth() / 4) + ((sliceHeight - 17) * slice)), (float) (firstTile.getHeight() / 4));
        canvas.drawBitmap(secondTile, matrix, paint);
        camera.save();
        // Covering columns sit at sliceWidth * slice, which is 90-px steps, while the backdrop
        // above steps by 86 px.
        camera.rotateY(90.0f - tilt);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-secondTile.getWidth() / 2), (float) (-secondTile.getHeight() / 2));
        matrix.postTranslate((float) ((secondTile.getWidth() / 2) + (sliceWidth * slice)), (float) (secondTile.getHeight() / 2));
        canvas.drawBitmap(firstTile, matrix, paint);
      }
    }
  }

  /**
   * Whole-frame push. bitmap sits at offsetY (or offsetX), and bitmap2 sits directly before it at
   * offsetY - 480 (or offsetX - 720), so the two move together and always cover the frame. The
   * shown callers pass flat true, which keeps every rotation at 0; with flat false bitmap2 is also
   * turned by the remaining angle.
   */
  public static void drawRoll2D(Bitmap bitmap, Bitmap bitmap2, Canvas canvas, boolean flat) {
    canvas.save();
    if (vertical == 1) {
      camera.save();
      camera.rotateX(0.0f);
      camera.getMatrix(matrix);
      matrix.preTranslate(-360.0f, 0.0f);
      matrix.postTranslate(360.0f, offsetY);
      canvas.drawBitmap(bitmap, matrix, paint);
      camera.save();
      // With flat true the rotation stays 0 and this is a plain push. Otherwise bitmap2 turns by
      // 90 - progress about its bottom edge, which the pair below puts at y = offsetY.
      if (flat) {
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
      // The y terms (-240, 240) cancel on a flat matrix, leaving bitmap at x = offsetX. The extra
      // -720 for bitmap2 below puts it one frame width to the left.
      matrix.preTranslate(0.0f, -240.0f);
      matrix.postTranslate(offsetX, 240.0f);
      canvas.drawBitmap(bitmap, matrix, paint);
      camera.save();
      if (flat) {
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
   * Rolls the strips over one after another. Each strip's angle is progress minus 30 for every
   * earlier strip, held to 0..90. The seam between a strip's outgoing and incoming faces moves
   * with that angle across the full frame height (columns) or width (rows).
   */
  public static void drawRollInTurn(Canvas canvas) {
    for (int slice = 0; slice < sliceCount; slice++) {
      Bitmap firstTile = tiles[0][slice];
      Bitmap secondTile = tiles[1][slice];
      // For RollInTurn_LR at index 7, progress is 300 * 7 / 21 = 100. Strip 0 is held at 90, strip
      // 1 is at 70, strip 2 at 40, strip 3 at 10, and strips 4 to 7 at 0. With 8 strips progress
      // tops out at 300, where strip 7 gets 300 - 210 = 90.
      float angle = progress - (slice * 30);
      if (angle < 0.0f) {
        angle = 0.0f;
      }
      if (angle > 90.0f) {
        angle = 90.0f;
      }
      canvas.save();
      if (vertical == 1) {
        // The seam position follows the angle: angle = 45 puts it at y = 240, and angle = 90 puts
        // it at the bottom edge, 480.
        float seamY = (angle / 90.0f) * 480;
        if (seamY > 480) {
          seamY = 480;
        }
        if (seamY < 0.0f) {
          seamY = 0.0f;
        }
        camera.save();
        // The outgoing face turns by -angle about its top edge. preTranslate(-width, 0) puts the
        // tile's top-right corner at the origin, and the post term moves that corner to the seam
        // in column slice. At angle 0 the seam is at 0 and the face covers 0..480.
        camera.rotateX(-angle);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-firstTile.getWidth()), 0.0f);
        matrix.postTranslate((float) (firstTile.getWidth() + (sliceWidth * slice)), seamY);
        canvas.drawBitmap(firstTile, matrix, paint);
        camera.save();
        camera.rotateX(90.0f - angle);
        camera.getMatrix(matrix);
        camera.restore();
        // Pivot on the incoming tile's bottom edge, so that edge stays on the same seam. At angle =
        // 90 the rotation is 0 and the tile fills 0..480.
        matrix.preTranslate((float) (-secondTile.getWidth()), (float) (-secondTile.getHeight()));
        matrix.postTranslate((float) (secondTile.getWidth() + (sliceWidth * slice)), seamY);
        canvas.drawBitmap(secondTile, matrix, paint);
      } else {
        // angle = 45 puts the seam at x = 360.
        float seamX = (angle / 90.0f) * 720;
        if (seamX > 720) {
          seamX = 720;
        }
        if (seamX < 0.0f) {
          seamX = 0.0f;
        }
        camera.save();
        // The outgoing strip turns about its left edge. At angle 0 the seam is at x = 0 and the
        // strip lies flat over 0..720; at angle 90 it stands edge-on at x = 720.
        camera.rotateY(angle);
        camera.getMatrix(matrix);
        camera.restore();
        // The outgoing tile pivots on its left edge and the incoming tile on its right edge; both
        // are placed on the seam x = seamX.
        matrix.preTranslate(0.0f, (float) (-firstTile.getHeight() / 2));
        matrix.postTranslate(seamX, (float) ((firstTile.getHeight() / 2) + (sliceHeight * slice)));
        canvas.drawBitmap(firstTile, matrix, paint);
        camera.save();
        // angle - 90 brings the incoming strip from edge-on at x = 0 to flat at angle 90, when it
        // fills 0..720.
        camera.rotateY(angle - 90.0f);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-secondTile.getWidth()), (float) (-secondTile.getHeight() / 2));
        matrix.postTranslate(seamX, (float) ((secondTile.getHeight() / 2) + (sliceHeight * slice)));
        canvas.drawBitmap(secondTile, matrix, paint);
      }
      canvas.restore();
    }
  }

  /**
   * Uses the same pivots as drawRollInTurn, but every strip turns by the same progress angle about
   * a seam at offsetY or offsetX, so all strips move in step. For the SepartConbine types, offsetY
   * is 480 * progress / 90 and offsetX is 720 * progress / 90, which gives the same seam-to-angle
   * relation as in drawRollInTurn.
   */
  public static void drawSeparateCombine(Canvas canvas) {
    for (int slice = 0; slice < sliceCount; slice++) {
      Bitmap firstTile = tiles[0][slice];
      Bitmap secondTile = tiles[1][slice];
      canvas.save();
      if (vertical == 1) {
        camera.save();
        // The outgoing column turns by -progress about the centre of its top edge, which is placed
        // at y = offsetY. The incoming column turns by 90 - progress about its bottom edge at the
        // same y.
        camera.rotateX(-progress);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-firstTile.getWidth() / 2), 0.0f);
        matrix.postTranslate((float) ((firstTile.getWidth() / 2) + (sliceWidth * slice)), offsetY);
        canvas.drawBitmap(firstTile, matrix, paint);
        camera.save();
        camera.rotateX(90.0f - progress);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-secondTile.getWidth() / 2), (float) (-secondTile.getHeight()));
        matrix.postTranslate((float) ((secondTile.getWidth() / 2) + (sliceWidth * slice)), offsetY);
        canvas.drawBitmap(secondTile, matrix, paint);
      } else {
        camera.save();
        camera.rotateY(progress);
        camera.getMatrix(matrix);
        camera.restore();
        // The outgoing row pivots at the middle of its left edge and the incoming row at the
        // middle of its right edge, both on x = offsetX.
        matrix.preTranslate(0.0f, (float) (-firstTile.getHeight() / 2));
        matrix.postTranslate(offsetX, (float) ((firstTile.getHeight() / 2) + (sliceHeight * slice)));
        canvas.drawBitmap(firstTile, matrix, paint);
        camera.save();
        camera.rotateY(progress - 90.0f);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate((float) (-secondTile.getWidth()), (float) (-secondTile.getHeight() / 2));
        matrix.postTranslate(offsetX, (float) ((secondTile.getHeight() / 2) + (sliceHeight * slice)));
        canvas.drawBitmap(secondTile, matrix, paint);
      }
      canvas.restore();
    }
  }

  /**
   * Keeps bitmap fixed at the origin and slides bitmap2 over it, one frame size before the offset:
   * at y = offsetY - 480 in the vertical branch, or x = offsetX - 720 in the horizontal one.
   */
  public static void drawWhole3D(Bitmap bitmap, Bitmap bitmap2, Canvas canvas, boolean flat) {
    canvas.save();
    if (vertical == 1) {
      // A zero rotation leaves the camera matrix plain, so the pre and post pair cancels and
      // bitmap is drawn at the origin.
      camera.rotateX(0.0f);
      camera.getMatrix(matrix);
      matrix.preTranslate(-360.0f, 0.0f);
      matrix.postTranslate(360.0f, 0.0f);
      canvas.drawBitmap(bitmap, matrix, paint);
      camera.save();
      if (flat) {
        camera.rotateX(0.0f);
      } else {
        camera.rotateX(90.0f - progress);
      }
      camera.getMatrix(matrix);
      // bitmap2's bottom-centre point (360, 480) moves to (360, offsetY), so its top edge is at
      // offsetY - 480. For Whole3D_BT, index 0 gives offsetY 480 and this image covers the frame;
      // index 21 puts it a full frame above.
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
      if (flat) {
        camera.rotateY(0.0f);
      } else {
        camera.rotateY(progress - 90.0f);
      }
      camera.getMatrix(matrix);
      // bitmap2's right-centre point goes to (offsetX, 240), so it spans offsetX - 720 to offsetX.
      matrix.preTranslate(-720.0f, -240.0f);
      matrix.postTranslate(offsetX, 240.0f);
      canvas.drawBitmap(bitmap2, matrix, paint);
    }
  }

  /**
   * Like drawWhole3D, but bitmap2's top or left edge sits on offsetY or offsetX itself, so it
   * leaves the frame toward the bottom or the right as the offset grows. The vertical branch never
   * reads flat.
   */
  public static void drawWhole3DReverse(Bitmap bitmap, Bitmap bitmap2, Canvas canvas, boolean flat) {
    canvas.save();
    if (vertical == 1) {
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
      // preTranslate(0, 240) and postTranslate(0, -240) reverse the usual signs but still cancel,
      // leaving bitmap at the origin.
      matrix.preTranslate(0.0f, 240.0f);
      matrix.postTranslate(0.0f, -240.0f);
      canvas.drawBitmap(bitmap, matrix, paint);
      camera.save();
      if (flat) {
        camera.rotateY(0.0f);
      } else {
        camera.rotateY(progress - 90.0f);
      }
      camera.getMatrix(matrix);
      // bitmap2's left-centre point goes to (offsetX, 240). For Whole3D_LR, index 0 gives offsetX
      // 0, so it covers the frame; index 21 gives 720, so it lies just right of the frame.
      matrix.preTranslate(0.0f, -240.0f);
      matrix.postTranslate(offsetX, 240.0f);
      canvas.drawBitmap(bitmap2, matrix, paint);
    }
  }

  /**
   * Cuts bitmap and bitmap2 into sliceCount strips each. It reads transition, vertical and
   * sliceCount, so it must run after they are set. Both images need at least 720 x 480 pixels,
   * because Bitmap.createBitmap rejects a region outside its source.
   */
  public static void prepare(Bitmap bitmap, Bitmap bitmap2, TransitionType transitionType) {
    transition = transitionType;
    // Array.newInstance with two lengths creates the whole 2 x sliceCount grid, and the grid is
    // rebuilt on every call.
    tiles = (Bitmap[][]) Array.newInstance(Bitmap.class, 2, sliceCount);
    // Integer division; with 6 strips each is 120 px wide or 80 px high.
    sliceWidth = 720 / sliceCount;
    sliceHeight = 480 / sliceCount;
    Rect rect;
    for (int source = 0; source < 2; source++) {
      for (int slice = 0; slice < sliceCount; slice++) {
        // For the listed types, vertical 1 gives full-width rows and 0 gives full-height columns.
        // Every other type gets the opposite, so with vertical 1 RollInTurn and SepartConbine cut
        // columns.
        if (transition == TransitionType.Jalousie_BT || transition == TransitionType.Jalousie_TB || transition == TransitionType.Jalousie_LR || transition == TransitionType.Jalousie_RL || transition == TransitionType.Cross_Slice_BT || transition == TransitionType.Cross_Slice_LR || transition == TransitionType.Slice_BT || transition == TransitionType.Slice_Open_BT || transition == TransitionType.Slice_LR || transition == TransitionType.Slice_Open_LR) {
          if (vertical == 1) {
            rect = new Rect(0, sliceHeight * slice, 720, (slice + 1) * sliceHeight);
            // Index 0 cuts from the first bitmap and index 1 from the second. The Rect only
            // supplies the strip size, 720 x sliceHeight.
            tiles[source][slice] = Bitmap.createBitmap(source == 0 ? bitmap : bitmap2, 0, sliceHeight * slice, rect.width(), rect.height());
          } else {
            Rect alterRect = new Rect(slice * sliceWidth, 0, (slice + 1) * sliceWidth, 480);
            tiles[source][slice] = Bitmap.createBitmap(source == 0 ? bitmap : bitmap2, sliceWidth * slice, 0, alterRect.width(), alterRect.height());
          }
        } else if (vertical == 1) {
          // Columns sliceWidth wide and 480 high, for example 180 x 480 with 4 strips.
          Rect alterRect = new Rect(slice * sliceWidth, 0, (slice + 1) * sliceWidth, 480);
          tiles[source][slice] = Bitmap.createBitmap(source == 0 ? bitmap : bitmap2, sliceWidth * slice, 0, alterRect.width(), alterRect.height());
        } else {
          rect = new Rect(0, sliceHeight * slice, 720, (slice + 1) * sliceHeight);
          tiles[source][slice] = Bitmap.createBitmap(source == 0 ? bitmap : bitmap2, 0, sliceHeight * slice, rect.width(), rect.height());
        }
      }
    }
  }

  /**
   * Maps an index i from 0 to maxProgress onto progress (and, for some types, tilt), then scales
   * progress into offsetY or offsetX across the frame. transition and vertical must already hold
   * the current type.
   */
  public static void setProgress(int i) {
    if (transition == TransitionType.RollInTurn_BT || transition == TransitionType.RollInTurn_LR || transition == TransitionType.RollInTurn_RL || transition == TransitionType.RollInTurn_TB) {
      // The range covers the last strip's delay plus a full 90-degree roll: with 8 strips that is
      // 7 * 30 + 90 = 300. So i = 21 gives 300 and i = 7 gives 100.
      progress = ((sliceCount - 1) * 30 + 90.0f) * i;
      progress /= maxProgress;
    } else if (transition == TransitionType.Jalousie_BT || transition == TransitionType.Jalousie_TB || transition == TransitionType.Jalousie_LR || transition == TransitionType.Jalousie_RL || transition == TransitionType.Cross_Slice_BT || transition == TransitionType.CrossOpenSlice_BT || transition == TransitionType.Cross_Slice_LR || transition == TransitionType.CrossOpenSlice_LR || transition == TransitionType.Slice_BT || transition == TransitionType.Slice_Open_BT || transition == TransitionType.Slice_LR || transition == TransitionType.Slice_Open_LR) {
      // For these types i = 10 gives 85.71 and i = 21 gives 180; tilt follows at half that, 0..90.
      progress = 180.0f * i / maxProgress;
      tilt = i * 90.0f;
      tilt /= maxProgress;
    } else {
      // Every other type gets 0..90; for example, i = 7 gives 30.
      progress = i * 90.0f / maxProgress;
    }
    // Only the offset for the current orientation is written, and the return leaves offsetX
    // untouched in vertical mode.
    if (vertical == 1) {
      float fraction = progress;
      // Dividing by the top of the range makes fraction 0..1 for these types. The Circle types
      // appear only in this vertical list, and their setups set vertical 0, so they take the
      // division by 90 further down.
      if (transition == TransitionType.Jalousie_BT || transition == TransitionType.Jalousie_TB || transition == TransitionType.Jalousie_LR || transition == TransitionType.Jalousie_RL || transition == TransitionType.Circle_shape || transition == TransitionType.Circle_in || transition == TransitionType.Circle_shape_BT || transition == TransitionType.Circle_in_BT || transition == TransitionType.Cross_Slice_BT || transition == TransitionType.CrossOpenSlice_BT || transition == TransitionType.Cross_Slice_LR || transition == TransitionType.CrossOpenSlice_LR || transition == TransitionType.Slice_BT || transition == TransitionType.Slice_Open_BT || transition == TransitionType.Slice_LR || transition == TransitionType.Slice_Open_LR) {
        fraction /= 180.0f;
      } else {
        fraction /= 90.0f;
      }
      // For SepartConbine_TB at i = 7, progress is 30, fraction is 1/3 and offsetY is 160.
      offsetY = fraction * 480.0f;
      return;
    }
    float fraction = progress;
    if (transition == TransitionType.Jalousie_BT || transition == TransitionType.Jalousie_TB || transition == TransitionType.Jalousie_LR || transition == TransitionType.Jalousie_RL || transition == TransitionType.Cross_Slice_BT || transition == TransitionType.CrossOpenSlice_BT || transition == TransitionType.Cross_Slice_LR || transition == TransitionType.CrossOpenSlice_LR || transition == TransitionType.Slice_BT || transition == TransitionType.Slice_Open_BT || transition == TransitionType.Slice_LR || transition == TransitionType.Slice_Open_LR) {
      fraction /= 180.0f;
    } else {
      fraction /= 90.0f;
    }
    // For Roll2D_LR at i = 7, progress is 30 and offsetX is 240.
    offsetX = fraction * 720.0f;
  }

  /**
   * Each constant pairs a setup, which sets the shared static state and usually cuts the tiles,
   * with a render that makes one new 720 x 480 ARGB_8888 frame for a frame index. Renders of the
   * strip-based types ignore their bitmap arguments and draw the tiles cut in setup. Fade, Circle,
   * Roll2D and Whole3D renders draw the bitmaps they are given.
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
        // The arguments are swapped, so tiles row 0 is cut from bitmap2 and row 1 from bitmap.
        TransitionRenderer.prepare(bitmap2, bitmap, this);
      }
      @Override // app.transition.TransitionRenderer.TransitionType
      public Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i) {
        TransitionRenderer.transition = this;
        // maxProgress - i runs the fade from its top: index 0 gives progress 90 and an overlay
        // alpha of 180, and index 21 gives progress 0 and alpha 0, leaving only bitmap2.
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        // A new frame and canvas on every call, so nothing drawn for the previous index carries
        // over.
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawFade(bitmap, bitmap2, new Canvas(frame));
        return frame;
      }
    },
    /**
     * Same as Fade_TB with vertical 0, so drawFade shifts the backdrop on the camera's y axis.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawFade(bitmap, bitmap2, new Canvas(frame));
        return frame;
      }
    },
    /**
     * Sets vertical 1 and draws through drawFadeCentered, whose backdrop moves half as far and in
     * the opposite direction.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawFadeCentered(bitmap, bitmap2, new Canvas(frame));
        return frame;
      }
    },
    /**
     * The vertical 0 counterpart of Fade_BT.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawFadeCentered(bitmap, bitmap2, new Canvas(frame));
        return frame;
      }
    },
    /**
     * With vertical 1 and a Slice type, prepare cuts two 720 x 240 rows; row 0 of tiles is from
     * bitmap2 and row 1 from bitmap.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        // At index 0 progress is 180 and the bitmap2 rows are 180 px out; they reach their places
        // at index 21.
        TransitionRenderer.drawSlice(new Canvas(frame));
        return frame;
      }
    },
    /**
     * Two 360 x 480 columns. drawSlice offsets the bitmap2 column 0 to the left and column 1 to
     * the right by progress, closing them in as the index grows.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawSlice(new Canvas(frame));
        return frame;
      }
    },
    /**
     * The same columns, drawn by drawSliceOpen: the bitmap2 columns form the base while the bitmap
     * columns part, by 7.25 px each way at index 0 and 268.25 px at index 21.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawSliceOpen(new Canvas(frame));
        return frame;
      }
    },
    /**
     * The row version of Slice_Open_LR: the bitmap rows move apart vertically over the bitmap2
     * rows.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawSliceOpen(new Canvas(frame));
        return frame;
      }
    },
    /**
     * Cuts tiles[0] into two pieces along a diagonal and brings them together over tiles[1],
     * drawing inline rather than through a draw method.
     */
    Cross_Slice_BT("Cross_Slice_BT") {
      @Override // app.transition.TransitionRenderer.TransitionType
      public void setup(Bitmap bitmap, Bitmap bitmap2) {
        TransitionRenderer.transition = this;
        // One strip means each tile is a whole 720 x 480 image: tiles[0] from bitmap2 and tiles[1]
        // from bitmap.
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // Unlike the Open variants, slide is the raw progress. With maxProgress - i the two pieces
        // start 180 px out along the diagonal and come to rest on the last frame.
        float slide = TransitionRenderer.progress;
        for (int slice = 0; slice < TransitionRenderer.sliceCount; slice++) {
          Bitmap firstTile = TransitionRenderer.tiles[0][slice];
          Bitmap secondTile = TransitionRenderer.tiles[1][slice];
          TransitionRenderer.camera.save();
          TransitionRenderer.camera.translate(TransitionRenderer.progress / 4.0f, 0.0f, 0.0f);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          // The pre and post terms leave x = 305 - 360 = -55 and y = 240 - 240 = 0. With the
          // camera's progress / 4, the backdrop is at x = -10 at index 0 (progress 180) and at x =
          // -55 at index 21.
          TransitionRenderer.matrix.preTranslate((float) ((secondTile.getWidth() - 110) / 2), (float) (secondTile.getHeight() / 2));
          TransitionRenderer.matrix.postTranslate((float) (-secondTile.getWidth() / 2), (float) ((-secondTile.getHeight() / 2) + (TransitionRenderer.sliceHeight * slice)));
          canvas.drawBitmap(secondTile, TransitionRenderer.matrix, TransitionRenderer.paint);
          TransitionRenderer.camera.save();
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          Paint paint = new Paint();
          paint.setStyle(Paint.Style.FILL);
          Shader.TileMode tileMode = Shader.TileMode.REPEAT;
          // The shader has no local matrix, so it samples firstTile in the canvas's current
          // coordinates. The canvas translate below therefore moves the image with the path, and
          // each piece slides as a cut-out of firstTile.
          paint.setShader(new BitmapShader(firstTile, tileMode, tileMode));
          int height = firstTile.getHeight();
          int width = firstTile.getWidth();
          Path path = new Path();
          // First piece: vertices (0, 480), (960, 790), (100, 0) and (100, 480) for a 720 x 480
          // tile, reaching past the frame's bottom and right edges.
          path.moveTo(0.0f, height);
          path.lineTo(width + 240.0f, height + 310.0f);
          path.lineTo(100.0f, 0.0f);
          path.lineTo(100.0f, height);
          path.close();
          canvas.save();
          // Moves the first piece left and down by slide: 180 px at index 0 and 0 at index 21.
          canvas.translate(-slide, slide);
          canvas.drawPath(path, paint);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          TransitionRenderer.matrix.preTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
          TransitionRenderer.matrix.postTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
          canvas.drawBitmap(firstTile, TransitionRenderer.matrix, paint);
          canvas.restore();
          TransitionRenderer.camera.save();
          TransitionRenderer.camera.restore();
          // A second paint with the same shader fills the other piece.
          Paint paint2 = new Paint();
          paint2.setStyle(Paint.Style.FILL);
          Shader.TileMode tileMode2 = Shader.TileMode.REPEAT;
          paint2.setShader(new BitmapShader(firstTile, tileMode2, tileMode2));
          int height2 = firstTile.getHeight();
          int width2 = firstTile.getWidth();
          Path path2 = new Path();
          // Second piece: the triangle (720, 0), (620, 480), (100, 0) along the top of the tile.
          path2.moveTo(width2, 0.0f);
          path2.lineTo(width2 - 100, height2);
          path2.lineTo(100.0f, 0.0f);
          path2.lineTo(width2, 0.0f);
          path2.close();
          canvas.save();
          // Moves it right and up by slide, opposite to the first piece, so the two meet at index
          // 21.
          canvas.translate(slide, -slide);
          canvas.drawPath(path2, paint2);
          TransitionRenderer.matrix.preTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
          TransitionRenderer.matrix.postTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
          canvas.drawBitmap(firstTile, TransitionRenderer.matrix, paint2);
          canvas.restore();
        }
        return frame;
      }
    },
    /**
     * Opens tiles[1] (cut from bitmap) into two diagonal pieces that move apart over tiles[0] (cut
     * from bitmap2), which drifts by -progress / 4 along x.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // Same -185 offset as drawSliceOpen. At progress 180 the first piece is offset (-7.25,
        // 7.25); at progress 0 it is offset (-268.25, 268.25). The row 1 pieces move off and
        // uncover firstTile drawn underneath.
        float slide = TransitionRenderer.progress - 185.0f;
        for (int slice = 0; slice < TransitionRenderer.sliceCount; slice++) {
          Bitmap firstTile = TransitionRenderer.tiles[0][slice];
          Bitmap secondTile = TransitionRenderer.tiles[1][slice];
          TransitionRenderer.camera.save();
          // -progress / 4 is up to 45 px at progress 180. The pre and post halves cancel, so
          // tiles[0] otherwise stays at the origin.
          TransitionRenderer.camera.translate((-TransitionRenderer.progress) / 4.0f, 0.0f, 0.0f);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          TransitionRenderer.matrix.preTranslate((float) (-secondTile.getWidth() / 2), (float) (-secondTile.getHeight() / 2));
          TransitionRenderer.matrix.postTranslate((float) (secondTile.getWidth() / 2), (float) ((secondTile.getHeight() / 2) + (TransitionRenderer.sliceHeight * slice)));
          canvas.drawBitmap(firstTile, TransitionRenderer.matrix, TransitionRenderer.paint);
          TransitionRenderer.camera.save();
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          Paint paint = new Paint();
          paint.setStyle(Paint.Style.FILL);
          Shader.TileMode tileMode = Shader.TileMode.REPEAT;
          // Here both pieces are filled with secondTile, the reverse of Cross_Slice_BT.
          paint.setShader(new BitmapShader(secondTile, tileMode, tileMode));
          int height = firstTile.getHeight();
          int width = firstTile.getWidth();
          Path path = new Path();
          path.moveTo(0.0f, height);
          path.lineTo(width + 240.0f, height + 310.0f);
          path.lineTo(100.0f, 0.0f);
          path.lineTo(100.0f, height);
          path.close();
          canvas.save();
          // slide is negative, so this offset moves the first piece left and down, the same
          // directions as in Cross_Slice_BT.
          canvas.translate(slide * 1.45f, (-slide) * 1.45f);
          canvas.drawPath(path, paint);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          TransitionRenderer.matrix.preTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
          TransitionRenderer.matrix.postTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
          canvas.drawBitmap(secondTile, TransitionRenderer.matrix, paint);
          canvas.restore();
          TransitionRenderer.camera.save();
          TransitionRenderer.camera.restore();
          Paint paint2 = new Paint();
          paint2.setStyle(Paint.Style.FILL);
          Shader.TileMode tileMode2 = Shader.TileMode.REPEAT;
          paint2.setShader(new BitmapShader(secondTile, tileMode2, tileMode2));
          int height2 = firstTile.getHeight();
          int width2 = firstTile.getWidth();
          Path path2 = new Path();
          path2.moveTo(width2, 0.0f);
          path2.lineTo(width2 - 100, height2);
          path2.lineTo(100.0f, 0.0f);
          path2.lineTo(width2, 0.0f);
          path2.close();
          canvas.save();
          // The second piece goes right and up by the same amount.
          canvas.translate((-slide) * 1.45f, slide * 1.45f);
          canvas.drawPath(path2, paint2);
          TransitionRenderer.matrix.preTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
          TransitionRenderer.matrix.postTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
          canvas.drawBitmap(secondTile, TransitionRenderer.matrix, paint2);
          canvas.restore();
        }
        return frame;
      }
    },
    /**
     * Both tiles are whole images, tiles[0] from bitmap2. Its two pieces close in along the main
     * diagonal over tiles[1], which drifts by -progress / 4.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        float slide = TransitionRenderer.progress;
        for (int slice = 0; slice < TransitionRenderer.sliceCount; slice++) {
          Bitmap firstTile = TransitionRenderer.tiles[0][slice];
          Bitmap secondTile = TransitionRenderer.tiles[1][slice];
          TransitionRenderer.camera.save();
          TransitionRenderer.camera.translate((-TransitionRenderer.progress) / 4.0f, 0.0f, 0.0f);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          // The pre and post terms leave x = -305 + 360 = 55 and y = 0. With the camera's
          // -progress / 4, the backdrop is at x = 10 at index 0 and at x = 55 at index 21.
          TransitionRenderer.matrix.preTranslate((float) ((-(secondTile.getWidth() - 110)) / 2), (float) (-secondTile.getHeight() / 2));
          TransitionRenderer.matrix.postTranslate((float) (secondTile.getWidth() / 2), (float) (secondTile.getHeight() / 2));
          canvas.drawBitmap(secondTile, TransitionRenderer.matrix, TransitionRenderer.paint);
          TransitionRenderer.camera.save();
          Paint paint = new Paint();
          paint.setStyle(Paint.Style.FILL);
          Shader.TileMode tileMode = Shader.TileMode.REPEAT;
          paint.setShader(new BitmapShader(firstTile, tileMode, tileMode));
          int height = firstTile.getHeight();
          int width = firstTile.getWidth();
          Path path = new Path();
          // First piece: the quadrilateral (100, 480), (720, 480), (720, 0), (620, 0), covering
          // the lower right part of the tile.
          path.moveTo(100.0f, height);
          path.lineTo(width, height);
          path.lineTo(width, 0.0f);
          path.lineTo(width - 100, 0.0f);
          path.close();
          canvas.save();
          // The pieces travel along the main diagonal, by (slide, slide) and (-slide, -slide).
          canvas.translate(slide, slide);
          canvas.drawPath(path, paint);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          TransitionRenderer.matrix.preTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
          TransitionRenderer.matrix.postTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
          canvas.drawBitmap(firstTile, TransitionRenderer.matrix, paint);
          canvas.restore();
          TransitionRenderer.camera.save();
          Paint paint2 = new Paint();
          paint2.setStyle(Paint.Style.FILL);
          Shader.TileMode tileMode2 = Shader.TileMode.REPEAT;
          paint2.setShader(new BitmapShader(firstTile, tileMode2, tileMode2));
          int height2 = firstTile.getHeight();
          int width2 = firstTile.getWidth();
          Path path2 = new Path();
          // Second piece: (0, 0), (620, 0), (0, 573), (0, 480), the upper left part; its third
          // vertex lies below the tile's bottom edge.
          path2.moveTo(0.0f, 0.0f);
          path2.lineTo(width2 - 100, 0.0f);
          path2.lineTo(0.0f, height2 + 93);
          path2.lineTo(0.0f, height2);
          path2.close();
          canvas.save();
          // At index 0 this piece is 180 px up and to the left; both pieces reach their rest
          // positions at index 21.
          canvas.translate(-slide, -slide);
          canvas.drawPath(path2, paint2);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          TransitionRenderer.matrix.preTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
          TransitionRenderer.matrix.postTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
          canvas.drawBitmap(firstTile, TransitionRenderer.matrix, paint2);
          canvas.restore();
        }
        return frame;
      }
    },
    /**
     * Opens tiles[1] (cut from bitmap) along the main diagonal over tiles[0], which drifts by
     * progress / 4 along x.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // Same -185 offset. 1.45 * slide runs from -7.25 at progress 180 to -268.25 at progress 0,
        // and the pieces separate along the main diagonal.
        float slide = TransitionRenderer.progress - 185.0f;
        for (int slice = 0; slice < TransitionRenderer.sliceCount; slice++) {
          Bitmap firstTile = TransitionRenderer.tiles[0][slice];
          Bitmap secondTile = TransitionRenderer.tiles[1][slice];
          TransitionRenderer.camera.save();
          // progress / 4 is 45 px at index 0 and 0 at index 21.
          TransitionRenderer.camera.translate(TransitionRenderer.progress / 4.0f, 0.0f, 0.0f);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          TransitionRenderer.matrix.preTranslate((float) (-secondTile.getWidth() / 2), (float) (-secondTile.getHeight() / 2));
          TransitionRenderer.matrix.postTranslate((float) (secondTile.getWidth() / 2), (float) (secondTile.getHeight() / 2));
          canvas.drawBitmap(firstTile, TransitionRenderer.matrix, TransitionRenderer.paint);
          TransitionRenderer.camera.save();
          Paint paint = new Paint();
          paint.setStyle(Paint.Style.FILL);
          Shader.TileMode tileMode = Shader.TileMode.REPEAT;
          paint.setShader(new BitmapShader(secondTile, tileMode, tileMode));
          int height = firstTile.getHeight();
          int width = firstTile.getWidth();
          Path path = new Path();
          path.moveTo(100.0f, height);
          path.lineTo(width, height);
          path.lineTo(width, 0.0f);
          path.lineTo(width - 100, 0.0f);
          path.close();
          canvas.save();
          // slide is negative, so -1.45 * slide moves the lower right piece right and down, away
          // from the other piece.
          canvas.translate((-slide) * 1.45f, (-slide) * 1.45f);
          canvas.drawPath(path, paint);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          TransitionRenderer.matrix.preTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
          TransitionRenderer.matrix.postTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
          canvas.drawBitmap(secondTile, TransitionRenderer.matrix, paint);
          canvas.restore();
          TransitionRenderer.camera.save();
          Paint paint2 = new Paint();
          paint2.setStyle(Paint.Style.FILL);
          Shader.TileMode tileMode2 = Shader.TileMode.REPEAT;
          paint2.setShader(new BitmapShader(secondTile, tileMode2, tileMode2));
          int height2 = firstTile.getHeight();
          int width2 = firstTile.getWidth();
          Path path2 = new Path();
          path2.moveTo(0.0f, 0.0f);
          path2.lineTo(width2 - 100, 0.0f);
          path2.lineTo(0.0f, height2 + 93);
          path2.lineTo(0.0f, height2);
          path2.close();
          canvas.save();
          // The upper left piece goes left and up by the same amount.
          canvas.translate(slide * 1.45f, slide * 1.45f);
          canvas.drawPath(path2, paint2);
          TransitionRenderer.camera.getMatrix(TransitionRenderer.matrix);
          TransitionRenderer.camera.restore();
          TransitionRenderer.matrix.preTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
          TransitionRenderer.matrix.postTranslate(-firstTile.getWidth() / 2.0f, -firstTile.getHeight() / 2.0f);
          canvas.drawBitmap(secondTile, TransitionRenderer.matrix, paint2);
          canvas.restore();
        }
        return frame;
      }
    },
    /**
     * A push with no tiles: setup skips prepare, and render neither sets transition nor reads
     * tiles. So setup must have run for this constant before its render.
     */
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
        // Index 0 gives offsetY 0, so bitmap fills the frame. Index 21 gives offsetY 480, so
        // bitmap is below the frame and bitmap2 fills it.
        TransitionRenderer.setProgress(i);
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawRoll2D(bitmap, bitmap2, new Canvas(frame), true);
        return frame;
      }
    },
    /**
     * Same setup as Roll2D_TB; the render swaps the images and reverses progress.
     */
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
        TransitionRenderer.setProgress(TransitionRenderer.maxProgress - i);
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        // With the swap and maxProgress - i, index 0 gives offsetY 480 and the caller's bitmap
        // fills the frame. As the index grows both images move up, until at index 21 bitmap2 fills
        // the frame.
        TransitionRenderer.drawRoll2D(bitmap2, bitmap, new Canvas(frame), true);
        return frame;
      }
    },
    /**
     * offsetX runs 0..720 with the index, so bitmap leaves to the right while bitmap2 follows it
     * in from the left.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawRoll2D(bitmap, bitmap2, new Canvas(frame), true);
        return frame;
      }
    },
    /**
     * The reverse of Roll2D_LR: the caller's bitmap starts at x = 0 and leaves to the left as
     * bitmap2 enters from the right.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawRoll2D(bitmap2, bitmap, new Canvas(frame), true);
        return frame;
      }
    },
    /**
     * A cover slide with no tiles. Like Roll2D, render depends on setup having set transition and
     * vertical.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        // drawWhole3DReverse keeps the caller's bitmap2 fixed and slides the caller's bitmap down,
        // from y = 0 at index 0 to y = 480 at index 21, uncovering bitmap2.
        TransitionRenderer.drawWhole3DReverse(bitmap2, bitmap, new Canvas(frame), true);
        return frame;
      }
    },
    /**
     * Same setup as Whole3D_TB; the render runs progress in reverse through drawWhole3D.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        // The caller's bitmap moves up from y = 0 at index 0 to y = -480 at index 21 over a fixed
        // bitmap2.
        TransitionRenderer.drawWhole3D(bitmap2, bitmap, new Canvas(frame), true);
        return frame;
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        // Whole3D_TB along x: the caller's bitmap moves right from 0 to 720.
        TransitionRenderer.drawWhole3DReverse(bitmap2, bitmap, new Canvas(frame), true);
        return frame;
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        // The caller's bitmap moves left from 0 to -720, as in Whole3D_BT along x.
        TransitionRenderer.drawWhole3D(bitmap2, bitmap, new Canvas(frame), true);
        return frame;
      }
    },
    /**
     * Four 180 x 480 columns turning in step about a moving seam. The tiles come from bitmap and
     * bitmap2 in order, and progress runs forward with the index.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawSeparateCombine(new Canvas(frame));
        return frame;
      }
    },
    /**
     * With the tiles swapped and maxProgress - i, index 0 shows the bitmap columns flat with the
     * seam at the bottom, and index 21 shows the bitmap2 columns flat with the seam at the top.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawSeparateCombine(new Canvas(frame));
        return frame;
      }
    },
    /**
     * Four 720 x 120 rows turning in step about a vertical seam at offsetX.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawSeparateCombine(new Canvas(frame));
        return frame;
      }
    },
    /**
     * The swapped and reversed counterpart of SepartConbine_LR.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawSeparateCombine(new Canvas(frame));
        return frame;
      }
    },
    /**
     * Eight 90 x 480 columns rolled one after another, with progress running 0..300 as the index
     * grows.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawRollInTurn(new Canvas(frame));
        return frame;
      }
    },
    /**
     * The tiles are swapped and the index reversed, so index 0 starts at progress 300, where every
     * column shows its tiles[1] face, cut from bitmap.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawRollInTurn(new Canvas(frame));
        return frame;
      }
    },
    /**
     * Eight 720 x 60 rows rolled in turn about a vertical seam.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawRollInTurn(new Canvas(frame));
        return frame;
      }
    },
    /**
     * The swapped and reversed counterpart of RollInTurn_LR.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawRollInTurn(new Canvas(frame));
        return frame;
      }
    },
    /**
     * Six 720 x 80 rows flipped by drawJalousie. At index 0 progress is 180 and the rows show
     * tiles[1] (bitmap); at index 21 they show tiles[0] (bitmap2).
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawJalousie(new Canvas(frame));
        return frame;
      }
    },
    /**
     * The same six rows as Jalousie_BT, drawn by drawCrossRoll: the bitmap2 rows turn from edge-on
     * at index 0 to flat at index 21 over the bitmap rows.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawCrossRoll(new Canvas(frame));
        return frame;
      }
    },
    /**
     * Eight 90 x 480 columns flipped about their vertical centre lines, showing bitmap at index 0
     * and bitmap2 at index 21.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawJalousie(new Canvas(frame));
        return frame;
      }
    },
    /**
     * The same columns as Jalousie_LR, drawn by drawCrossRoll: the bitmap columns turn from
     * edge-on at index 0 to flat at index 21 over the bitmap2 columns.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawCrossRoll(new Canvas(frame));
        return frame;
      }
    },
    /**
     * A circle that grows with the index: bitmap drifts by up to 22.5 px while bitmap2 shows
     * through a centred circle whose radius goes from 0 at index 0 to about 378.9 at index 21.
     */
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
        TransitionRenderer.setProgress(i);
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawCircleX(bitmap, bitmap2, new Canvas(frame));
        return frame;
      }
    },
    /**
     * Same as Circle_in, with the backdrop drifting on the camera's y axis.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawCircleY(bitmap, bitmap2, new Canvas(frame));
        return frame;
      }
    },
    /**
     * A shrinking circle with no tiles. The images are swapped and progress reversed, so the
     * caller's bitmap fills a circle of radius about 378.9 over bitmap2 at index 0, shrinking to 0
     * at index 21. render relies on setup for transition.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawCircleX(bitmap2, bitmap, new Canvas(frame));
        return frame;
      }
    },
    /**
     * Circle_shape with the backdrop drifting on the camera's y axis.
     */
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
        Bitmap frame = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        TransitionRenderer.drawCircleY(bitmap2, bitmap, new Canvas(frame));
        return frame;
      }
    };

    /**
     * The label argument is not stored; name() still returns the constant's identifier.
     */
    private TransitionType(String label) {
    }

    /**
     * Returns a new frame for index i. Values from 0 to maxProgress cover the type's full progress
     * range.
     */
    public abstract Bitmap render(Bitmap bitmap, Bitmap bitmap2, int i);

    /**
     * Sets the shared static state for this type. It must run before render, and a later setup of
     * another constant overwrites it.
     */
    public abstract void setup(Bitmap bitmap, Bitmap bitmap2);
  }
}
