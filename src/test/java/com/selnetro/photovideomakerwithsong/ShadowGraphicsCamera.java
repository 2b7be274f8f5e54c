// Stands in for the device's android.graphics.Camera (Skia's 3D view), whose natives Robolectric's
// NATIVE graphics leaves undone: the host's part, registered in robolectric.properties.
package com.selnetro.photovideomakerwithsong;

import android.graphics.Camera;
import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayDeque;

/**
 * A stack of 3D transforms (y up, z away from the viewer); getMatrix projects the canvas plane as
 * a camera at the device's default distance, 576 px in front of it, sees it.
 */
@Implements(Camera.class)
public class ShadowGraphicsCamera {
    /**
     * Used both as the camera's distance and as the focal length in getMatrix, so a point at z = 0
     * keeps its size (scale 576 / 576 = 1).
     */
    private static final double DISTANCE = 576;
    /**
     * save() pushes a copy and restore() pops it; restore with nothing saved throws
     * NoSuchElementException from ArrayDeque.pop.
     */
    private final ArrayDeque<double[]> saved = new ArrayDeque<>();
    /** Row by row, a 3x4 affine transform. */
    private double[] transform = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0};

    @Implementation
    protected void save() {
        saved.push(transform.clone());
    }

    @Implementation
    protected void restore() {
        transform = saved.pop();
    }

    @Implementation
    protected void translate(float x, float y, float z) {
        // The translation fills the fourth column; as concat multiplies on the right, it moves the
        // plane along the axes already rotated by earlier calls.
        concat(new double[]{1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z});
    }

    @Implementation
    protected void rotateX(float degrees) {
        double c = Math.cos(Math.toRadians(degrees));
        double s = Math.sin(Math.toRadians(degrees));
        // Rotation about x: y' = c y - s z and z' = s y + c z.
        concat(new double[]{1, 0, 0, 0, 0, c, -s, 0, 0, s, c, 0});
    }

    /** About the axis (0, -1, 0), as the device turns it. */
    @Implementation
    protected void rotateY(float degrees) {
        double c = Math.cos(Math.toRadians(degrees));
        double s = Math.sin(Math.toRadians(degrees));
        // The sign of s is swapped against a rotation about +y (x' = c x - s z), so a positive
        // angle turns the plane the opposite way.
        concat(new double[]{c, 0, -s, 0, 0, 1, 0, 0, s, 0, c, 0});
    }

    /**
     * The canvas point (x, y) lies at origin + x * u + y * v in 3D (v = -y axis, as the canvas's y
     * points down); the matrix maps it to its perspective projection.
     */
    @Implementation
    protected void getMatrix(Matrix matrix) {
        double[] t = transform;
        // t[11] is the z of the transformed origin; depth is its distance from the eye. Example:
        // translate(0, 0, 576) gives depth 1152 and scale 0.5, drawing the plane at half size.
        double depth = t[11] + DISTANCE;
        double scale = DISTANCE / depth;
        // Output x and y equal DISTANCE times the 3D coordinate over (z + DISTANCE): the first two
        // rows hold that numerator divided by the origin's depth, and the third row gives w = (z +
        // DISTANCE) / depth, so the division by w finishes the projection. Both y and v are
        // negated because canvas y points down while 3D y points up.
        matrix.setValues(new float[]{
                (float) (t[0] * scale), (float) (-t[1] * scale), (float) (t[3] * scale),
                (float) (-t[4] * scale), (float) (t[5] * scale), (float) (-t[7] * scale),
                (float) (t[8] / depth), (float) (-t[9] / depth), 1f});
    }

    /** transform = transform x next, both 3x4 affine. */
    private void concat(double[] next) {
        // Each 3x4 matrix has an implied bottom row (0, 0, 0, 1), which lets two affine transforms
        // multiply without 4x4 storage.
        double[] result = new double[12];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                // For the fourth column, the implied 1 in next's bottom row carries over the
                // current translation before the products are added.
                double sum = col == 3 ? transform[row * 4 + 3] : 0;
                for (int k = 0; k < 3; k++) {
                    sum += transform[row * 4 + k] * next[k * 4 + col];
                }
                result[row * 4 + col] = sum;
            }
        }
        transform = result;
    }
}
