/*
 * Plain data holder with public fields; only imagePath has a setter, and imageCount starts at
 * zero.
 */
package com.selnetro.photovideomakerwithsong.Model;

/**
 * One gallery photo. imageCount is how many times it is in the selection.
 */
public class ImageData {
    public String imagePath;
    public String folderName;
    public int imageCount = 0;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
