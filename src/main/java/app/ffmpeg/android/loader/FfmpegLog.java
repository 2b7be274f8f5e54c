/*
 * Sends debug and info messages to logcat under one fixed tag, so all loader output can be
 * filtered together.
 */
package app.ffmpeg.android.loader;

import android.util.Log;

public class FfmpegLog {

    public static final String TAG = "FFmpeg";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
