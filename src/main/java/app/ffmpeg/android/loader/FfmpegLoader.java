/*
 * Keeps the Context used to reach assets and the files dir, a static instance slot and the current
 * load task. Nothing here starts the task.
 */
package app.ffmpeg.android.loader;

import android.content.Context;

/**
 * Holds the task that copies the FFmpeg binary for this device out of the assets.
 */
public class FfmpegLoader {

    public static FfmpegLoader instance;
    public final Context context;
    public LoadBinaryTask loadTask;

    public FfmpegLoader(Context context) {
        this.context = context;
    }
}
